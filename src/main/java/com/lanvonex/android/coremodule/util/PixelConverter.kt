package com.lanvonex.android.coremodule.util

import android.content.Context
import kotlin.math.roundToInt

/**
 * Converts screen pixels to density-independent pixels.
 */
class PixelConverter(private val context: Context) {
    fun toDp(px: Int): Int = (px / context.resources.displayMetrics.density).roundToInt()
}

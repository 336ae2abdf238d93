package com.lanvonex.core.component.hub

import android.content.res.Configuration

/**
 * @param[screenOrientation] the current screen orientation
 *
 * @see android.content.res.Configuration
 */
data class AdScreenViewState(
    val screenOrientation: Int = Configuration.ORIENTATION_UNDEFINED,
    val hasMinimumTabletAdSize: Boolean = false,
)

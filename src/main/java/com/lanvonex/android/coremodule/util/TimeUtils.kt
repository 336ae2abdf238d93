package com.lanvonex.android.coremodule.util

import java.util.concurrent.TimeUnit

/**
 * Time unit conversions.
 */
object TimeUtils {
    /** Whole seconds, rounded down: 1999 ms give 1 s. */
    @JvmStatic
    fun millisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)
}

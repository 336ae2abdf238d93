package com.lanvonex.core.player

import android.os.SystemClock
import androidx.media3.common.C
import java.text.NumberFormat
import java.util.Locale

/** Formats timestamps, using the time elapsed since a fixed point in the past as the base time. */
class ElapsedTimeFormatter {
    /**
     * elapsedRealtime is monotonic and keeps counting during deep sleep, so changes to the wall
     * clock don't affect the result.
     */
    private val startRealtimeMs: Long = SystemClock.elapsedRealtime()

    /** Formats the time since the creation of the instance. */
    fun formatElapsed(): String {
        return formatDuration(SystemClock.elapsedRealtime() - startRealtimeMs)
    }

    /** Formats a timestamp. */
    fun formatDuration(timestampMs: Long): String {
        // TIME_UNSET marks an unknown duration. Without this check it would print as a huge
        // negative number.
        return if (timestampMs == C.TIME_UNSET) {
            "?"
        } else {
            // Milliseconds become seconds with two decimals and no grouping. For example, 61234
            // prints as "61.23".
            numberFormat.format((timestampMs / 1000F).toDouble())
        }
    }

    companion object {
        /**
         * Shared by all instances. Locale.US fixes the decimal point as ".".
         */
        private val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            isGroupingUsed = false
        }
    }

}

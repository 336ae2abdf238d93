package com.lanvonex.core.util

import java.util.concurrent.TimeUnit

/**
 * Time helpers for program progress and the EPG windows.
 */
class ProgressUtils {

    /**
     * The position as the progress endpoints take it: an ISO-8601 duration in whole seconds,
     * e.g. 90500 ms gives "PT90S"; null for a missing or negative position.
     */
    fun formatProgressPosition(positionInMillis: Long?): String? =
        positionInMillis?.takeIf { it >= 0 }?.let { "PT${TimeUnit.MILLISECONDS.toSeconds(it)}S" }

    companion object {
        private val HOUR = TimeUnit.HOURS.toMillis(1)

        /** 14:25:10 gives 14:00:00 (epoch millis, hours are whole in UTC and in most zones). */
        @JvmStatic
        fun roundDownToHour(timeInMillis: Long): Long = timeInMillis - Math.floorMod(timeInMillis, HOUR)

        @JvmStatic
        fun getTimePattern(): String = "HH:mm"
    }
}

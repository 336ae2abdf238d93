package com.lanvonex.core.util

import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Time helpers for program progress and the EPG windows.
 */
class ProgressUtils {

    /**
     * The position as the progress endpoints take it: the moment of the broadcast reached (epoch
     * millis, as ProgramProgress holds it) as an ISO-8601 UTC timestamp in whole seconds, which
     * ProgramDateFormatter.parseTimestamp reads back, e.g. 1700000000500 gives
     * "2023-11-14T22:13:20.000Z"; null for a missing or negative position.
     */
    fun formatProgressPosition(positionInMillis: Long?): String? =
        positionInMillis?.takeIf { it >= 0 }?.let { DateTime(it - it % 1000, DateTimeZone.UTC).toString() }

    companion object {
        private val HOUR = TimeUnit.HOURS.toMillis(1)

        /** 14:25:10 gives 14:00:00 (epoch millis, hours are whole in UTC and in most zones). */
        @JvmStatic
        fun roundDownToHour(timeInMillis: Long): Long = timeInMillis - Math.floorMod(timeInMillis, HOUR)

        @JvmStatic
        fun getTimePattern(): String = "HH:mm"
    }
}

package com.lanvonex.core.util

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

object DateFormatUtils {

    /**
     * Formats milliseconds to date string.
     *
     * @param millis value to format to string
     * @param pattern formatter to use
     * @return formatted string
     */
    fun format(millis: Long, pattern: DateTimeFormatter): String =
        formatWithPattern(millis, pattern)

    private fun formatWithPattern(millis: Long, pattern: DateTimeFormatter): String {
        // DateTime(long) uses the default time zone, so output follows the device's zone.
        var dateTime: DateTime = DateTime(millis)
        return dateTime.toString(pattern)
    }
}

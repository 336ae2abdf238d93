/*
 * Converts a date string to epoch milliseconds via Joda DateTime, returning null for null, empty
 * or unparseable input.
 */
package com.lanvonex.android.coremodule.util

import org.joda.time.DateTime

@Suppress("TooGenericExceptionCaught")
class DateParser {
    companion object {
        fun parseToMillis(dateString: String?): Long? {
            return if (!dateString.isNullOrEmpty()) {
                try {
                    // Joda's String converter parses ISO-8601 text here.
                    DateTime(dateString).millis
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }
    }
}

package com.lanvonex.android.coremodule.util

import org.joda.time.b_2

@Suppress("TooGenericExceptionCaught")
class DateParser {
    companion object {
        fun parseToMillis(dateString: String?): Long? {
            return if (!dateString.isNullOrEmpty()) {
                // Null, empty and unparseable input all yield null; every exception is swallowed.
                try {
                    b_2(dateString).x()
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }
    }
}

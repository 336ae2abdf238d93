/*
 * Scans response header values in order and returns the first non-empty pzuid cookie value, or
 * null when none has one.
 */
package com.lanvonex.zsessionmanager.internal.repository

import okhttp3.Headers

internal class PzuidHeaderExtractor {

    fun extractPzuid(headers: Headers): String? {
        for (header in headers) {
            val pzuidName = "pzuid="
            // For "pzuid=abc; Path=/" this yields abc. A value without pzuid= yields an empty
            // string, so the loop moves on.
            val pzuid = header.second
                .substringAfter(pzuidName, "")
                .substringBefore(";")
            if (pzuid.isNotEmpty()) {
                return pzuid
            }
        }
        return null
    }
}

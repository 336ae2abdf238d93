/*
 * Stores one recorder id as a Long in the SharedPreferences passed in, and reports null when none
 * is stored. Clearing the id removes the key rather than writing a placeholder value.
 */
package com.lanvonex.lpvr.utils

import android.content.Context
import android.content.SharedPreferences
import recorder.RecorderIdStorage

class RecorderIdStore(
    context: Context,
    private val appSharedPreferences: SharedPreferences,
) : RecorderIdStorage {

    private val lazyPreferences = lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    override fun getRecorderId(): Long? {
        // The contains check tells an absent id apart from a stored one, so a missing key gives
        // null and never the INVALID_RECORDER_ID fallback.
        return if (appSharedPreferences.contains(RECORDER_ID_KEY)) {
            appSharedPreferences.getLong(RECORDER_ID_KEY, INVALID_RECORDER_ID)
        } else {
            null
        }
    }

    override fun clearRecorderId() {
        setRecorderId(null)
    }

    fun setRecorderId(recorderId: Long?) {
        if (recorderId == null) {
            // apply() writes to disk in the background, but the in-memory map changes at once, so
            // a following getRecorderId already returns null.
            appSharedPreferences.edit().remove(RECORDER_ID_KEY).apply()
        } else {
            appSharedPreferences.edit().putLong(RECORDER_ID_KEY, recorderId).apply()
        }
    }

    private companion object {
        private const val PREFS_NAME = "lpvr-prefs"
        private const val RECORDER_ID_KEY = "recorder_id"
        private const val INVALID_RECORDER_ID = -1L
    }
}

package com.lanvonex.in_app_messaging.data

import android.content.Context

/** How often each message was shown on this device, kept across restarts. */
class MessageStorage(context: Context) {
    private val prefs = context.getSharedPreferences("in_app_messages", Context.MODE_PRIVATE)

    fun viewCount(code: String): Int = prefs.getInt(code, 0)

    fun countView(code: String) {
        prefs.edit().putInt(code, viewCount(code) + 1).apply()
    }
}

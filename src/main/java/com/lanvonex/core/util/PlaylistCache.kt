package com.lanvonex.core.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The playlist state kept between session fetches; the session service drops it before each new
 * session is requested, so nothing of the previous session's playlist is reused.
 */
class PlaylistCache(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("playlist_cache", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }
}

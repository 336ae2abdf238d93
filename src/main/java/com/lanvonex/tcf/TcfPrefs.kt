package com.lanvonex.tcf

import android.content.SharedPreferences

/**
 * Keeps the last TC string (the encoded TCF consent) in the app's preferences.
 */
class TcfPrefs(private val prefs: SharedPreferences) {

    fun getTcString(): String? = prefs.getString(KEY_TC_STRING, null)

    fun setTcString(tcString: String) {
        prefs.edit().putString(KEY_TC_STRING, tcString).apply()
    }

    private companion object {
        const val KEY_TC_STRING = "tcf_tc_string"
    }
}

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

    /** Stores the user's choice for a consent [category] (e.g. "C0004"). */
    fun setConsent(category: String, given: Boolean) {
        prefs.edit().putBoolean(KEY_CONSENT_PREFIX + category, given).apply()
    }

    private companion object {
        const val KEY_CONSENT_PREFIX = "tcf_consent_"
        const val KEY_TC_STRING = "tcf_tc_string"
    }
}

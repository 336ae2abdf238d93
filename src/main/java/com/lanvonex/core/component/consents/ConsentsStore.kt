package com.lanvonex.core.component.consents

import android.content.Context
import android.content.SharedPreferences

/**
 * What the app keeps on this device about the account's consents. The session service wipes it
 * when the session is reset.
 */
class ConsentsStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("consents", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }
}

package com.lanvonex.core.component.login

import android.content.Context
import android.content.SharedPreferences

/**
 * What the login screen keeps between starts (e.g. the last sign-in method). The session service
 * wipes it when the session is reset and on the app's first start.
 */
class LoginState(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("login_state", Context.MODE_PRIVATE)

    /** Wipes everything stored, at once. */
    fun clear() {
        prefs.edit().clear().commit()
    }

    /** Back to the state of a fresh install; the write is applied in the background. */
    fun reset() {
        prefs.edit().clear().apply()
    }
}

package com.lanvonex.core.tracking

import android.content.Context
import androidx.annotation.StringRes
import com.braze.Braze
import com.braze.BrazeUser

/**
 * The app's access to Braze: custom events named by a string resource, and the current user.
 */
class BrazeProvider(private val context: Context) {

    val user: BrazeUser
        get() = checkNotNull(Braze.getInstance(context).currentUser) { "Braze has no current user" }

    fun track(@StringRes eventName: Int) {
        Braze.getInstance(context).logCustomEvent(context.getString(eventName))
    }
}

package com.lanvonex.tcf

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanvonex.android.coremodule.Logger

/**
 * Watches the whole app's lifecycle for the consent platform: consent banners may only be shown
 * while the app is in the foreground.
 */
object TcfConsentObserver : DefaultLifecycleObserver {
    private const val TAG = "TcfConsentObserver"

    @Volatile
    var isAppInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isAppInForeground = true
        Logger.d(TAG, "app in foreground: consent UI may be shown")
    }

    override fun onStop(owner: LifecycleOwner) {
        isAppInForeground = false
        Logger.d(TAG, "app in background: consent UI is held back")
    }
}

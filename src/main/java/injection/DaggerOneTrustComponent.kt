/*
 * A Builder from builder() collects the context, the consent config and the shared preferences.
 * build() requires all three but keeps only the preferences, which inject() then wraps for each
 * manager.
 */
package injection

import android.content.Context
import android.content.SharedPreferences
import com.lanvonex.tcf.TcfPrefs
import com.lanvonex.tcf.onetrust.OneTrustConfig
import com.lanvonex.tcf.onetrust.OneTrustManager

/**
 * Hand-written component of the consent platform: gives a [OneTrustManager] its [TcfPrefs], kept in
 * the app's shared preferences.
 */
class DaggerOneTrustComponent private constructor(private val appSharedPreferences: SharedPreferences) {

    fun inject(manager: OneTrustManager) {
        // A new TcfPrefs is made on every call, so two injected managers hold separate wrappers
        // over the same preferences.
        manager.tcfPrefs = TcfPrefs(appSharedPreferences)
    }

    class Builder internal constructor() {
        private var context: Context? = null
        private var oneTrustConfig: OneTrustConfig? = null
        private var appSharedPreferences: SharedPreferences? = null

        fun context(context: Context) = apply { this.context = context }

        fun oneTrustConfig(oneTrustConfig: OneTrustConfig) = apply { this.oneTrustConfig = oneTrustConfig }

        fun appSharedPreferences(prefs: SharedPreferences) = apply { appSharedPreferences = prefs }

        /**
         * A missing value fails here with an IllegalStateException naming it. The values are
         * checked in the order context, config, preferences.
         */
        fun build(): DaggerOneTrustComponent {
            checkNotNull(context) { "context not set" }
            checkNotNull(oneTrustConfig) { "oneTrustConfig not set" }
            return DaggerOneTrustComponent(checkNotNull(appSharedPreferences) { "appSharedPreferences not set" })
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

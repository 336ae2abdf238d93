package com.lanvonex.tcf

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.lanvonex.tcf.onetrust.OneTrustConfig
import com.lanvonex.tcf.onetrust.OneTrustManager

/**
 * The consent (TCF) platform: shows the consent banner when consent is needed, the preference
 * centre on request, and hands out the stored TC string for ad and playback requests.
 */
interface TcfManager {

    fun showBanner(activity: AppCompatActivity, listener: TcfListener?)

    fun showPreferenceCenter(activity: AppCompatActivity, listener: TcfListener?)

    fun dismissDialogs(activity: AppCompatActivity)

    fun consentString(): String?

    companion object {
        /** The consent platform of this app is OneTrust. */
        @JvmStatic
        fun create(context: Context, config: TcfConfig, appSharedPreferences: SharedPreferences): TcfManager =
            OneTrustManager(context, config as? OneTrustConfig ?: OneTrustConfig(config.isDebug, config.domainId, config.languageCode), appSharedPreferences)
    }
}

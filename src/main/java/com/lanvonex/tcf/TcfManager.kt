package com.lanvonex.tcf

import androidx.appcompat.app.AppCompatActivity

/**
 * The consent (TCF) platform: shows the consent banner when consent is needed, the preference
 * centre on request, and hands out the stored TC string for ad and playback requests.
 */
interface TcfManager {

    fun showBanner(activity: AppCompatActivity, listener: TcfListener?)

    fun showPreferenceCenter(activity: AppCompatActivity, listener: TcfListener?)

    fun dismissDialogs(activity: AppCompatActivity)

    fun consentString(): String?
}

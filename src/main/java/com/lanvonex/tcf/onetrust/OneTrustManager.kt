/*
 * Drives the headless consent SDK so that an activity can show the consent banner or the
 * preference center, and saves the resulting TC string. Each show call stores the listener,
 * registers two broadcast receivers and then starts the SDK. When the start succeeds, showUi
 * either opens the requested screen or reports the flow as finished at once. While a screen is
 * open, category broadcasts go to per-category handlers. The consent-updated broadcast copies the
 * IABTCF_TCString preference into TcfPrefs, notifies the listener and calls release, which
 * unregisters both receivers and clears the held activity and listener.
 */
package com.lanvonex.tcf.onetrust

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.tcf.TcfListener
import com.lanvonex.tcf.TcfManager
import com.lanvonex.tcf.TcfPrefs
import consent.Category2ConsentHandler
import consent.Category3ConsentHandler
import consent.Category4ConsentHandler
import consent.Category5ConsentHandler
import consent.ConsentHandler
import injection.DaggerOneTrustComponent
import javax.inject.Inject

class OneTrustManager(
    private val context: Context,
    private val oneTrustConfig: OneTrustConfig,
    private val appSharedPreferences: SharedPreferences
) : TcfManager {

    private val tag = "OneTrustManager"

    /**
     * Created on first use, so the SDK object is built only when a method first touches it.
     */
    private val sdk: OTPublishersHeadlessSDK by lazy {
        OTPublishersHeadlessSDK(context)
    }

    /**
     * Set by startSdk and cleared by showUi or release. shouldShowUi answers false while it is
     * null.
     */
    private var activity: AppCompatActivity? = null
    private var listener: TcfListener? = null

    /**
     * Filled by the Dagger component in init. consentString checks isInitialized before reading
     * it.
     */
    @Inject
    lateinit var tcfPrefs: TcfPrefs

    /**
     * Injection runs during construction, before any receiver or callback can need tcfPrefs.
     */
    init {
        DaggerOneTrustComponent.builder()
            .context(context)
            .oneTrustConfig(oneTrustConfig)
            .appSharedPreferences(appSharedPreferences)
            .build().inject(this)
    }

    /**
     * The receivers are registered before the SDK starts, so they are in place when the opened
     * screen broadcasts.
     */
    override fun showPreferenceCenter(activity: AppCompatActivity, listener: TcfListener?) {
        this.listener = listener

        registerActionReceivers()
        registerConsentReceiver()

        startSdk(activity, OneTrustUiType.PREFERENCE_CENTER)
    }

    override fun showBanner(activity: AppCompatActivity, listener: TcfListener?) {
        this.listener = listener

        registerActionReceivers()
        registerConsentReceiver()

        startSdk(activity, OneTrustUiType.BANNER)
    }

    override fun dismissDialogs(activity: AppCompatActivity) {
        if (isUiPresent(activity)) sdk.dismissUI(activity)
    }

    /**
     * Returns null until injection has set tcfPrefs. Otherwise it returns whatever TcfPrefs holds.
     */
    override fun consentString(): String? {
        return if (::tcfPrefs.isInitialized) tcfPrefs.getTcString() else null
    }

    private fun storeTcString(tcString: String) {
        Logger.d(tag, "tcString: $tcString")
        tcfPrefs.setTcString(tcString)
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. If the first call throws, the
     * second is skipped. The catch only logs, so the activity and listener are still cleared.
     */
    private fun release() {
        try {
            context.unregisterReceiver(actionReceiver)
            context.unregisterReceiver(consentUpdatedReceiver)
        } catch (exception: Exception) {
            Logger.d(tag, exception.message)
        }

        activity = null
        listener = null
    }

    /**
     * True only when an activity is held and no SDK UI is already shown in it. A null activity
     * gives false.
     */
    private fun shouldShowUi(): Boolean {
        return activity?.let { !sdk.isOTUIPresent(it) } ?: false
    }

    /**
     * A missing or null value becomes an empty string, which is then stored as it is.
     */
    private fun readTcString(): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString("IABTCF_TCString", "") ?: ""
    }

    /**
     * Keeps the activity for shouldShowUi, then starts the SDK with the configured domain id and
     * language. The callback decides what happens next.
     */
    private fun startSdk(activity: AppCompatActivity, uiType: OneTrustUiType) {
        this.activity = activity

        Logger.d(tag, "initOneTrustSdk")
        sdk.startSDK(
            "cdn.cookielaw.org",
            oneTrustConfig.domainId,
            oneTrustConfig.languageCode,
            null,
            object : OTCallback {
                override fun onSuccess(response: OTResponse) {
                    showUi(activity, uiType)
                }

                // On failure no screen is shown. The listener is told the flow finished, and the
                // receivers and references are released.
                override fun onFailure(response: OTResponse) {
                    val message = response.responseMessage
                    listener?.onConsentFlowFinished()
                    release()
                    Logger.error(tag, "error: $message")
                }
            }
        )
    }

    /**
     * Ignores null intents and hands every other broadcast to dispatchAction.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            dispatchAction(intent)
        }
    }

    /**
     * Picks one handler per category action, and unknown actions return before the status is read.
     * Only the C0004 and C0005 handlers receive tcfPrefs.
     */
    private fun dispatchAction(intent: Intent) {
        val eventHandler: ConsentHandler = when (intent.action) {
            "C0002" -> Category2ConsentHandler()
            "C0003" -> Category3ConsentHandler()
            "C0004" -> Category4ConsentHandler(tcfPrefs)
            "C0005" -> Category5ConsentHandler(tcfPrefs)
            else -> return
        }

        // The extra defaults to -1 when it is absent, which matches UNCOLLECTED, so neither branch
        // runs. For example, status 1 calls onConsentGiven and status 0 calls onConsentNotGiven.
        when (intent.getIntExtra("OTT_EVENT_STATUS", -1)) {
            ConsentStatus.GIVEN.getValue() -> eventHandler.onConsentGiven()
            ConsentStatus.NOT_GIVEN.getValue() -> eventHandler.onConsentNotGiven()
        }
    }

    private val consentUpdatedReceiver = object : BroadcastReceiver() {
        // Any intent, including null, ends the flow.
        override fun onReceive(context: Context, intent: Intent?) {
            onConsentFinished()
        }
    }

    /**
     * The listener is notified before release, because release nulls the listener and a later
     * notification would reach no one.
     */
    private fun onConsentFinished() {
        storeTcString(readTcString())
        listener?.onConsentFlowFinished()
        release()
    }

    /**
     * Runs from the SDK success callback. The banner opens only if the SDK says a banner is due
     * and no UI is already up, while the preference center needs only the second condition. When
     * nothing is shown, the listener is told the flow finished.
     */
    private fun showUi(activity: AppCompatActivity, uiType: OneTrustUiType) {
        when (uiType) {
            OneTrustUiType.BANNER -> {
                val shouldShowBanner = sdk.shouldShowBanner()
                Logger.d(tag, "shouldShowBanner: $shouldShowBanner")
                if (shouldShowBanner && shouldShowUi()) {
                    sdk.showBannerUI(activity)
                } else {
                    listener?.onConsentFlowFinished()
                    // A consent UI still open needs the receivers for its own update broadcast.
                    if (shouldShowUi()) release()
                }
            }
            OneTrustUiType.PREFERENCE_CENTER -> {
                if (shouldShowUi()) {
                    sdk.showPreferenceCenterUI(activity)
                } else {
                    listener?.onConsentFlowFinished()
                }
            }
        }
        // Clears the held activity on every path. The receivers stay registered until the
        // consent-updated broadcast or release removes them.
        this.activity = null
    }

    /**
     * All four category actions share one receiver. It is not exported, so other apps cannot
     * deliver to it.
     */
    private fun registerActionReceivers() {
        context.registerReceiver(
            actionReceiver,
            IntentFilter().apply {
                listOf(
                    "C0002",
                    "C0003",
                    "C0004",
                    "C0005"
                ).forEach { addAction(it) }
            },
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * This broadcast ends a consent flow through onConsentFinished.
     */
    private fun registerConsentReceiver() {
        context.registerReceiver(
            consentUpdatedReceiver,
            IntentFilter().apply {
                addAction("OTConsentUpdated")
            },
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Used by dismissDialogs. It ignores the held activity and asks the SDK about the given one.
     */
    fun isUiPresent(activity: AppCompatActivity): Boolean {
        return sdk.isOTUIPresent(activity)
    }
}

/*
 * Builds the settings screen, which shows stored preferences, lets the user change them, and
 * writes them back when the screen stops. Playback bitrates and push notifications live in a
 * SettingsInfo loaded from SettingsPrefs in onStart, while tracking opt-ins come from AppSettings.
 * On stop the edits are written back and the Braze push subscription is updated. Logout, consents,
 * environment switching, picture-in-picture, version taps and support links go to
 * SettingsPresenter, which calls back through the SettingsView methods to show rows, dialogs and
 * sections. Account management state arrives from AccountViewModel as a flow that is collected
 * only while the view is started.
 */
package com.lanvonex.mobile.components.settings

import accountmanagement.AccountManagementComponent
import actions.ActionListener
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragmentListener
import app.drawer.BaseToolbarFragment
import com.braze.enums.NotificationSubscriptionType
import com.lanvonex.account_management.viewmodel.AccountState
import com.lanvonex.account_management.viewmodel.AccountViewModel
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.LifecycleDelegate
import com.lanvonex.core.NoOpFeatureConfig
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.HubTrackingListener
import com.lanvonex.core.component.hub.series.SeriesListener
import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.ConsentInfo
import com.lanvonex.core.model.SettingsInfo
import com.lanvonex.core.player.PlaybackPositionListener
import com.lanvonex.core.player.TimedTrackingListener
import com.lanvonex.core.player.TrackingListener
import com.lanvonex.core.prefs.SettingsPrefs
import com.lanvonex.core.provider.VersionProvider
import com.lanvonex.core.service.retrofit.SessionService
import com.lanvonex.core.tracking.BrazeProvider
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.in_app_messaging.ui.settings.mobile.TopicSettingsFragment
import com.lanvonex.mobile.views.SettingsSpinnerView
import com.lanvonex.mobile.views.SettingsSwitchView
import com.lanvonex.tcf.TcfManager
import components.ComponentProvider
import app.consent.TcfEnabled
import environment.ApiEnvironment
import json.GsonFactory
import hosts.HostListener
import di.modules.ScreenInjector
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.DialogHelper
import app.ui.ResourceStrings
import app.ui.ToastHandler
import screens.ScreenListener
import session.ZSessionManager
import snackbar.ActivityPresenter
import app.vod.VodMovieTrackingListener

class SettingsFragment : BaseToolbarFragment(), SettingsPrefs.Listener, SettingsView {
    /**
     * Contract the hosting activity must fulfil: onAttach casts the context to this type, so any
     * other host fails with a ClassCastException.
     */
    interface SettingsListener :
        VodMovieTrackingListener, SeriesListener, HubTrackingListener,
        PlaybackPositionListener, TrackingListener, TimedTrackingListener, BaseFragmentListener,
        ScreenListener, ActionListener, HostListener {
        /**
         * Invoked from notifyListenerUpdate when the presenter asks the host to react to a
         * settings request.
         */
        fun onSettingsRequested()
    }

    /**
     * Snapshot of the push setting taken in onStart and compared in onStop to choose between the
     * OPTED_IN and SUBSCRIBED Braze states.
     */
    private var pushNotificationsWereEnabled = true
    // The first selection of each spinner comes from restoring the saved value and is not tracked
    private var mobileBitrateSelected = false
    private var wifiBitrateSelected = false
    /**
     * Assigned in onStart and reloaded in onSettingsChanged, so code that reads it relies on
     * onStart having run first.
     */
    private lateinit var settingsInfo: SettingsInfo
    /**
     * Created in onViewCreated, which runs before onStart, so the load in onStart and the listener
     * registration there always find it set.
     */
    private lateinit var settingPrefs: SettingsPrefs
    private lateinit var listener: SettingsListener
    /**
     * Empty until an AccountState.ManageUrl arrives, so a tap on "manage account" before then
     * opens an intent with an empty URI.
     */
    private var accountManagementUrl: String = ""

    private lateinit var versionNumberTextView: TextView
    private lateinit var privacyPolicyTextView: TextView
    private lateinit var privacySettingsTextView: TextView
    private lateinit var consentsLayout: LinearLayout
    private lateinit var dividerAppboyView: View
    private lateinit var headerAppboyView: View
    private lateinit var imprintDivider: View
    private lateinit var imprint: TextView
    private lateinit var wifiBitrateSettingsSpinnerView: SettingsSpinnerView
    private lateinit var mobileBitrateSettingsSpinnerView: SettingsSpinnerView
    private lateinit var googleAnalyticsSettingsSwitchView: SettingsSwitchView
    private lateinit var adjustSettingsSwitchView: SettingsSwitchView
    private lateinit var appboySettingsSwitchView: SettingsSwitchView
    private lateinit var debugSettingsView: View
    private lateinit var videoInfoSwitchView: SettingsSwitchView
    private lateinit var zapiEnvironmentSpinner: Spinner
    private lateinit var zapiEnvironmentView: View
    private lateinit var zrsEnvironmentSpinner: Spinner
    private lateinit var zrsEnvironmentView: View
    private lateinit var pipSettingsLabel: View
    private lateinit var pipSwitch: SettingsSwitchView
    private lateinit var pipDivider: View
    private lateinit var accountEmailView: TextView
    private lateinit var manageMyAccountView: TextView
    private lateinit var visitSupportView: TextView
    private lateinit var sendFeedbackView: TextView
    private lateinit var inAppMessageContainer: LinearLayout
    private lateinit var inAppMessagingDivider: View
    private lateinit var developerSettingsItem: View
    private lateinit var logoutTextView: TextView

    @Inject
    lateinit var appPrefs: AppSettings

    @Inject
    lateinit var appStorage: ZSessionManager

    @Inject
    lateinit var apiService: SessionService

    @Inject
    lateinit var trackingHelper: TrackingDispatcher

    @Inject
    lateinit var settingsPresenter: SettingsPresenter

    @Inject
    lateinit var variant: DefaultTenantConfig

    @Inject
    lateinit var stringProvider: ResourceStrings

    @Inject
    lateinit var alertDialogProvider: DialogHelper

    @Inject
    lateinit var exoplayerVersionProvider: VersionProvider

    @Inject
    lateinit var brazeProvider: BrazeProvider

    @Inject
    lateinit var toastProvider: ToastHandler

    @Inject
    lateinit var gsonHelper: GsonFactory

    @Inject
    lateinit var tcfManager: TcfManager

    @Inject
    lateinit var tcfEnabled: TcfEnabled

    @Inject
    lateinit var snackBarProvider: ActivityPresenter

    /**
     * EnumSet.allOf yields constants in declaration order, so position i in both bitrate spinners
     * always maps to bitrateOptions[i]; the label list and indexOf lookups depend on this.
     */
    private val bitrateOptions = EnumSet.allOf(Bitrate::class.java).toList()

    /**
     * Needs the application object to implement ComponentProvider, otherwise the first access
     * throws. LazyThreadSafetyMode.NONE adds no locking, so first access must come from one
     * thread.
     */
    private val accountManagementComponent: AccountManagementComponent by lazy(LazyThreadSafetyMode.NONE) {
        (context?.applicationContext as? ComponentProvider)?.provideComponent<AccountManagementComponent>(AccountManagementComponent::class)
            ?: throw RuntimeException("Unable to provide AccountManagementComponent")
    }

    /**
     * The factory is obtained lazily from the account component, so the component is only resolved
     * when the view model is first used in observeAccountManagement.
     */
    private val accountViewModel: AccountViewModel by viewModels {
        accountManagementComponent.viewModelFactory()
    }

    override fun getTitleRes(): Int =
        R.string.settings_title_label
    override fun getContentLayoutRes(): Int =
        R.layout.fragment_settings_layout

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        fragmentComponent.injectSettings(this)
    }

    override fun getTrackingObject(): Tracking.TrackingObject =
        Tracking.Screen.SETTINGS
    /**
     * Returning the presenter lets the base fragment forward lifecycle events to it.
     */
    override fun getLifecycleDelegate(): LifecycleDelegate? =
        settingsPresenter

    /**
     * Every lateinit view field is assigned here, so any method that touches these views must run
     * after bindViews.
     */
    override fun bindViews(view: View) {
        super.bindViews(view)
        versionNumberTextView = view.findViewById(R.id.settings_version_item)
        consentsLayout = view.findViewById(R.id.settings_consents_layout)
        privacyPolicyTextView = view.findViewById(R.id.privacy_policy_item)
        privacySettingsTextView = view.findViewById(R.id.privacy_settings_item)
        dividerAppboyView = view.findViewById(R.id.settings_divider_appboy_view)
        headerAppboyView = view.findViewById(R.id.settings_header_appboy_view)
        imprintDivider = view.findViewById(R.id.settings_imprint_divider_item)
        imprint = view.findViewById(R.id.settings_imprint_item)
        wifiBitrateSettingsSpinnerView =
            view.findViewById(R.id.settings_wifi_spinner)
        mobileBitrateSettingsSpinnerView =
            view.findViewById(R.id.settings_mobile_spinner)
        googleAnalyticsSettingsSwitchView =
            view.findViewById(R.id.settings_google_analytics_switch)
        adjustSettingsSwitchView =
            view.findViewById(R.id.settings_adjust_view)

        appboySettingsSwitchView =
            view.findViewById(R.id.settings_push_notifications_item)
        debugSettingsView = view.findViewById(R.id.settings_debug_item)
        videoInfoSwitchView = view.findViewById(R.id.settings_show_video_info)
        zapiEnvironmentSpinner = view.findViewById(R.id.settings_api_spinner)
        zapiEnvironmentView = view.findViewById(R.id.settings_zapi_text_view)
        zrsEnvironmentSpinner = view.findViewById(R.id.settings_zrs_api_spinner)
        zrsEnvironmentView = view.findViewById(R.id.settings_zrs_api_text_view)
        pipSettingsLabel = view.findViewById(R.id.settings_pip_label)
        pipSwitch = view.findViewById(R.id.settings_pip_item)
        pipDivider = view.findViewById(R.id.settings_pip_divider)
        accountEmailView = view.findViewById(R.id.settings_email_text_view)
        logoutTextView = view.findViewById(R.id.settings_logout_item)
        sendFeedbackView = view.findViewById(R.id.settings_feedback_item)
        visitSupportView = view.findViewById(R.id.settings_support_item)
        inAppMessageContainer =
            view.findViewById(R.id.settings_in_app_messages_layout)
        inAppMessagingDivider =
            view.findViewById(R.id.settings_in_app_messages_divider)
        developerSettingsItem =
            view.findViewById(R.id.settings_developer_settings_item)
        manageMyAccountView = view.findViewById(R.id.settings_manage_account_item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stores the host as the listener and attaches this view to the presenter; the presenter
        // is detached again in onDetach.
        listener = context as SettingsListener
        settingsPresenter.attach(this)
    }

    override fun onDetach() {
        super.onDetach()
        settingsPresenter.detach()
    }

    override fun onResume() {
        super.onResume()
        // Spinners and switches are reset from stored values on every resume, overwriting any UI
        // state left from before.
        refreshSettingsUi()
    }

    override fun onStart() {
        super.onStart()
        // Loads fresh settings and starts listening for changes made elsewhere; onStop stops
        // listening before it saves.
        settingsInfo = settingPrefs.load()
        pushNotificationsWereEnabled = settingsInfo.arePushNotificationsEnabled()
        settingPrefs.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed before the save below, so a change notification caused by this
        // fragment's own save cannot reach onSettingsChanged here.
        settingPrefs.removeListener(this)
        // The switch is the source of truth at stop time. A hidden push switch still holds the
        // value refreshSettingsUi gave it, so the same value is written back.
        settingsInfo.setPushNotificationsEnabled(appboySettingsSwitchView.isChecked())
        // Three outcomes: on now but off at onStart gives OPTED_IN, on both times gives
        // SUBSCRIBED, off now gives UNSUBSCRIBED.
        if (variant.isBrazeEnabled) {
            if (settingsInfo.arePushNotificationsEnabled()) {
                if (!pushNotificationsWereEnabled) {
                    Logger.debug(TAG, "Braze re-enable push notifications")
                    brazeProvider.user
                        .setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN)
                } else {
                    Logger.debug(TAG, "Braze enable push notifications")
                    brazeProvider.user
                        .setPushNotificationSubscriptionType(NotificationSubscriptionType.SUBSCRIBED)
                }
            } else {
                Logger.debug(TAG, "Braze unregister push notifications")
                brazeProvider.user
                    .setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED)
            }
        }
        // Hidden Adjust and analytics switches were also set from AppSettings in
        // refreshSettingsUi, so saving them here leaves the stored values unchanged.
        appPrefs.setAdjustTrackingEnabled(adjustSettingsSwitchView.isChecked())
        appPrefs.setAnalyticsTrackingEnabled(googleAnalyticsSettingsSwitchView.isChecked())
        settingPrefs.save(settingsInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners(view)
        // Storage is built per view creation. onStart loads from this instance, so the loaded
        // settings always come from the current one.
        settingPrefs = SettingsPrefs(activity, gsonHelper)
        // Labels are built in bitrateOptions order so each spinner position matches its enum
        // value. Both spinners share the one adapter.
        val bitrateStrings = ArrayList<String>()
        for (bitrate in this.bitrateOptions) {
            val string = resources.getString(bitrate.resIdLabel)
            bitrateStrings.add(string)
        }
        val adapter =
            ArrayAdapter(
                requireActivity().applicationContext,
                R.layout.list_item_spinner_settings_dropdown,
                bitrateStrings
            )
        wifiBitrateSettingsSpinnerView.setAdapter(adapter)
        mobileBitrateSettingsSpinnerView.setAdapter(adapter)
        val wifiBitrateListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                // Callbacks with no row view are skipped, so a selection without a displayed item
                // neither changes settings nor tracks.
                if (view == null) {
                    return
                }
                // The choice is always stored in settingsInfo and persisted in onStop. Only the
                // tracking below depends on the first-selection flag.
                settingsInfo.wifiBitrate = bitrateOptions[i]
                if (this@SettingsFragment.wifiBitrateSelected) {
                    // Only HIGH is reported as "high"; every other Bitrate constant is reported as
                    // "low".
                    val bitrate = if ((bitrateOptions[i] === Bitrate.HIGH))
                        "high"
                    else
                        "low"
                    trackingHelper.trackEvent(
                        Tracking.Screen.SETTINGS.wifiQualityEvent(),
                        bitrate,
                        null,
                        null,
                        null
                    )
                } else {
                    wifiBitrateSelected = true
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
        val mobileBitrateListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                // Mirrors the Wi-Fi listener: skip null views, store the choice, and track only
                // after the first (restoring) selection.
                if (view == null) {
                    return
                }
                settingsInfo.mobileBitrate = bitrateOptions[i]
                if (this@SettingsFragment.mobileBitrateSelected) {
                    // As for Wi-Fi, any value other than HIGH is tracked as "low".
                    val bitrate = if ((bitrateOptions[i] === Bitrate.HIGH))
                        "high"
                    else
                        "low"
                    trackingHelper.trackEvent(
                        Tracking.Screen.SETTINGS.mobileQualityEvent(),
                        bitrate,
                        null,
                        null,
                        null
                    )
                } else {
                    mobileBitrateSelected = true
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
        // A recreated view gets new spinners, so their first selection is again a restore
        wifiBitrateSelected = false
        mobileBitrateSelected = false
        wifiBitrateSettingsSpinnerView.setOnItemSelectedListener(wifiBitrateListener)
        mobileBitrateSettingsSpinnerView.setOnItemSelectedListener(mobileBitrateListener)
        // Section visibility depends on tenant config. The Braze-related header, divider and
        // switch disappear together when Braze is off.
        if (!variant.isBrazeEnabled) {
            dividerAppboyView.visibility = View.GONE
            headerAppboyView.visibility = View.GONE
            appboySettingsSwitchView.visibility = View.GONE
        }
        // Analytics and Adjust switches are hidden when their feature is off or when TCF is
        // enabled; consent then goes through the TCF preference center instead.
        if (!variant.isGoogleAnalyticsEnabled() || tcfEnabled.isEnabled) {
            googleAnalyticsSettingsSwitchView.visibility = View.GONE
        }
        if (!variant.isAdjustEnabled || tcfEnabled.isEnabled) {
            adjustSettingsSwitchView.visibility = View.GONE
        }
        // In-app messages appear only when the tenant supports them and the user is eligible.
        // Otherwise the layout visibility is left unchanged.
        if (variant.isInAppMessagingEnabled() && appPrefs.isInAppMessageEligible()) {
            inAppMessageContainer.visibility = View.VISIBLE
            inAppMessagingDivider.visibility = View.VISIBLE
        }
        // The imprint row is revealed only for a non-empty URL; openImprint repeats the check
        // before launching.
        if (!stringProvider.isEmpty(variant.imprintUrl())) {
            imprintDivider.visibility = View.VISIBLE
            imprint.visibility = View.VISIBLE
        }
        // Keeps settingsInfo in step with the switch immediately; onStop rereads the switch anyway
        // before saving.
        appboySettingsSwitchView.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            settingsInfo.setPushNotificationsEnabled(isChecked)
        }
        privacyPolicyTextView.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(variant.privacyPolicyUrl)
            )
            this@SettingsFragment.startActivity(intent)
        }
        privacySettingsTextView.setOnClickListener {
            // The activity is cast to AppCompatActivity, so a host of another type fails here.
            tcfManager.showPreferenceCenter(activity as AppCompatActivity, null)
        }
        // Both environment spinners list ApiEnvironment.values() in order, so a spinner position
        // equals the enum ordinal; applyZapiEnvironmentIndex and setZapiEnvironment rely on this.
        zapiEnvironmentSpinner.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.list_item_spinner_dropdown,
                ApiEnvironment.values()
            )
        )
        zrsEnvironmentSpinner.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.list_item_spinner_dropdown,
                ApiEnvironment.values()
            )
        )
        videoInfoSwitchView.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            settingsPresenter.onVideoInfoToggled(isChecked)
        }
        logoutTextView.setOnClickListener {
            settingsPresenter.onLogoutClicked()
        }
        visitSupportView.setOnClickListener { settingsPresenter.onVisitSupportClicked() }
        sendFeedbackView.setOnClickListener { settingsPresenter.onSendFeedbackClicked() }
        inAppMessageContainer.setOnClickListener { settingsPresenter.onInAppMessagesClicked() }
        // Asks the presenter for its initial state. It replies through the SettingsView callbacks,
        // such as showConsent, showPipSetting and the environment setters.
        settingsPresenter.loadSettings()
        observeAccountManagement()
    }

    /**
     * Called before settingPrefs exists; none of these handlers touches settingsInfo, so they
     * don't depend on onStart.
     */
    private fun bindListeners(view: View) {
        versionNumberTextView.setOnClickListener { settingsPresenter.onVersionClicked() }
        imprint.setOnClickListener { this.openImprint() }
        view.findViewById<View>(R.id.zapi_env_item)
            .setOnClickListener { settingsPresenter.onEnvironmentItemClicked() }
        zapiEnvironmentSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions are handed to the presenter, which decides whether to show the
                // confirmation dialog; null-view callbacks are ignored.
                if (view == null) {
                    return
                }
                this@SettingsFragment.applyZapiEnvironmentIndex(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        zrsEnvironmentSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (view == null) {
                    return
                }
                this@SettingsFragment.applyZrsEnvironmentIndex(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // If no app can handle the URL, the ActivityNotFoundException is caught and shown as a
        // general-error snackbar instead of crashing.
        manageMyAccountView.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(accountManagementUrl))
                startActivity(intent)
            } catch (activityNotFoundException: ActivityNotFoundException) {
                snackBarProvider.showSnackbar(
                    requireView(),
                    R.string.general_error
                )
                Logger.error(TAG, activityNotFoundException.message)
            }
        }
    }

    private fun openImprint() {
        if (stringProvider.isEmpty(variant.imprintUrl())) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(variant.imprintUrl())
        startActivity(intent)
    }

    /**
     * Each row gets its own listener capturing its consent, so a toggle reports that consent's
     * identifier together with the new state.
     */
    private fun createConsentToggleListener(consent: ConsentInfo): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            settingsPresenter.onConsentToggled(
                consent.identifier,
                isChecked
            )
        }
    }

    private fun createConsentLinkListener(consent: ConsentInfo): View.OnClickListener {
        // Checks the redirect URL again at click time, so an empty value never starts an intent.
        return View.OnClickListener { v: View? ->
            if (!TextUtils.isEmpty(consent.redirectUrl)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(consent.redirectUrl))
                startActivity(intent)
            }
        }
    }

    /**
     * Made non-cancelable, so back presses and outside taps cannot dismiss it. The presenter
     * always hears either the confirm or the cancel callback.
     */
    private fun showEnvironmentChangeDialog(
        selectPositiveListener: DialogInterface.OnClickListener,
        selectNegativeListener: DialogInterface.OnClickListener
    ) {
        alertDialogProvider.builder.setMessage(
            buildLogoutWarning(
                "You will be logged out and you will need to kill the app " +
                    "and restart it for the environment change to take place"
            )
        )
            .setPositiveButton("Do it!", selectPositiveListener)
            .setNegativeButton("Nah, I'm good", selectNegativeListener)
            .setCancelable(false)
            .show()
    }

    // Highlights the word "kill" in bold and in the error color
    private fun buildLogoutWarning(message: String): CharSequence {
        // The message must contain "kill": indexOf returns -1 otherwise, and both spans would get
        // an invalid range. The fixed text from showEnvironmentChangeDialog does contain it.
        val spannableStringBuilder = SpannableStringBuilder(message)
        val startIndex = spannableStringBuilder.toString().indexOf("kill")
        val style = Typeface.BOLD
        // Both spans cover the four characters of "kill", e.g. start 55 gives the range 55 to 59.
        spannableStringBuilder.setSpan(StyleSpan(style), startIndex, startIndex + 4, 0)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                resources
                    .getColor(R.color.error_text_color)
            ),
            startIndex,
            startIndex + 4,
            0
        )
        return spannableStringBuilder
    }

    /**
     * Called once per consent through showConsent, appending a row each time; repeated calls add
     * duplicate rows.
     */
    private fun addConsentRow(consent: ConsentInfo) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the layout params come from consentsLayout, then
        // added explicitly at the end.
        val rowLayout = inflater.inflate(
            R.layout.settings_item_consent_layout,
            consentsLayout, false
        )
        val learnMoreTextView =
            rowLayout.findViewById<TextView>(R.id.settings_consent_link_item)
        // The "learn more" link shows only when the consent has a redirect URL. Otherwise it is
        // removed from layout with GONE.
        if (!stringProvider.isEmpty(consent.redirectUrl)) {
            learnMoreTextView.setText(R.string.learn_more)
            learnMoreTextView.setOnClickListener(createConsentLinkListener(consent))
        } else {
            learnMoreTextView.visibility = View.GONE
        }
        val consentSwitch =
            rowLayout.findViewById<SettingsSwitchView>(R.id.settings_consent_switch)
        consentSwitch.setText(consent.title)
        // A consent with a null value starts unchecked. The listener is attached after setChecked,
        // so restoring the state is not reported as a toggle.
        consentSwitch.setChecked(consent.value ?: false)
        consentSwitch.setOnCheckedChangeListener(createConsentToggleListener(consent))
        consentsLayout.addView(rowLayout)
    }

    override fun setVersionEnabled(enabled: Boolean) {
        versionNumberTextView.isEnabled = enabled
    }

    override fun showZapiEnvironmentDialog(environment: ApiEnvironment) {
        // Only the environment chosen in the spinner is captured; the presenter gets it again on
        // confirm, or a cancel with no argument.
        showEnvironmentChangeDialog(
            { dialog: DialogInterface?, which: Int ->
                settingsPresenter.onZapiEnvironmentConfirmed(
                    environment
                )
            },
            { dialog: DialogInterface?, which: Int ->
                settingsPresenter.onZapiEnvironmentCancelled()
            })
    }

    override fun showZrsEnvironmentDialog(environment: ApiEnvironment) {
        showEnvironmentChangeDialog(
            { dialog: DialogInterface?, which: Int ->
                settingsPresenter.onZrsEnvironmentConfirmed(
                    environment
                )
            },
            { dialog: DialogInterface?, which: Int ->
                settingsPresenter.onZrsEnvironmentCancelled()
            })
    }

    private fun applyZapiEnvironmentIndex(index: Int) {
        // Maps a spinner position to its enum constant, which depends on the adapter having been
        // built from the same values() array.
        settingsPresenter.onZapiEnvironmentSelected(ApiEnvironment.values()[index])
    }

    private fun applyZrsEnvironmentIndex(index: Int) {
        settingsPresenter.onZrsEnvironmentSelected(ApiEnvironment.values()[index])
    }

    override fun notifyListenerUpdate() {
        listener.onSettingsRequested()
    }

    override fun setVideoInfoChecked(checked: Boolean) {
        videoInfoSwitchView.setChecked(checked)
    }

    override fun hideDeveloperSettings() {
        developerSettingsItem.visibility = View.GONE
    }

    /**
     * Shows or hides the debug item; hiding it leaves the developer section's visibility as it is.
     */
    override fun setDebugSettingsVisible(visible: Boolean) {
        debugSettingsView.visibility = if (visible) View.VISIBLE else View.GONE
        // Unlocking shows the developer section itself too (hideDeveloperSettings hid it on load).
        if (visible) developerSettingsItem.visibility = View.VISIBLE
    }

    override fun showConsent(consent: ConsentInfo) {
        addConsentRow(consent)
    }

    override fun openSystemSettings() {
        NoOpFeatureConfig.shutdown(context)
    }

    override fun openTopicSettings() {
        // Replaces the content of this fragment's own container and adds the change to the back
        // stack, so back returns to settings.
        parentFragmentManager.beginTransaction().replace(id, TopicSettingsFragment()).addToBackStack(null).commit()
    }

    override fun openFeedbackMail() {
        // A mailto URI with ACTION_SENDTO limits the chooser to email apps; the address comes from
        // tenant config.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + variant.feedbackEmail)))
    }

    override fun openSupportPage() {
        // Does nothing when the tenant has no help URL.
        variant.helpUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    override fun showToast() {
        toastProvider.show(R.string.settings_toast_message, Toast.LENGTH_LONG)
    }

    override fun refreshAccount() {
        refreshSettingsUi()
    }

    /**
     * Pushes the current settingsInfo and AppSettings values into the views; runs on resume, on
     * account refresh and on outside settings changes.
     */
    private fun refreshSettingsUi() {
        Logger.debug(TAG, "version: 2.2505.1")
        // Setting the selection may fire the spinner listeners. The first time, that only sets the
        // first-selection flag; later it stores the same value again.
        wifiBitrateSettingsSpinnerView.setSelection(
            bitrateOptions.indexOf(
                settingsInfo.wifiBitrate
            )
        )
        mobileBitrateSettingsSpinnerView.setSelection(
            bitrateOptions.indexOf(
                settingsInfo.mobileBitrate
            )
        )
        // Before onViewCreated attaches the push listener, setChecked writes nothing back.
        // Afterwards it only copies the loaded value into settingsInfo.
        appboySettingsSwitchView.setChecked(settingsInfo.arePushNotificationsEnabled())
        adjustSettingsSwitchView.setChecked(appPrefs.isAdjustTrackingEnabled())
        googleAnalyticsSettingsSwitchView.setChecked(appPrefs.isAnalyticsTrackingEnabled())
        if (!TextUtils.isEmpty("2.2505.1")) {
            // The label combines the fixed app version text with the player version reported by
            // exoplayerVersionProvider.
            versionNumberTextView.setText(
                "2.2505.1 (15503-" + exoplayerVersionProvider.version + ")"
            )
        }
    }

    /**
     * The label, switch and divider all start hidden and are shown only when the presenter calls
     * this. The listener is attached after setChecked, so the initial state is not reported back.
     */
    override fun showPipSetting(pipEnabled: Boolean) {
        pipSettingsLabel.visibility = View.VISIBLE
        pipSwitch.visibility = View.VISIBLE
        pipDivider.visibility = View.VISIBLE
        pipSwitch.setChecked(pipEnabled)
        pipSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            settingsPresenter.onPipToggled(isChecked)
        }
    }

    override fun setZapiEnvironmentVisible(visible: Boolean) {
        zapiEnvironmentView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setZrsEnvironmentVisible(visible: Boolean) {
        zrsEnvironmentView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setZapiEnvironment(environment: ApiEnvironment) {
        // Relies on ordinal matching the spinner position, since the adapter lists values() in
        // order.
        zapiEnvironmentSpinner.setSelection(environment.ordinal)
    }

    override fun onSettingsChanged() {
        // Runs while the fragment is started, when stored settings change elsewhere; it reloads so
        // onStop doesn't overwrite them with stale values.
        settingsInfo = settingPrefs.load()
        refreshSettingsUi()
    }

    override fun setZrsEnvironment(environment: ApiEnvironment) {
        zrsEnvironmentSpinner.setSelection(environment.ordinal)
    }

    override fun showPrivacySettingsEntry() {
        privacySettingsTextView.visibility = View.VISIBLE
    }

    override fun showAccountEmail(accountEmail: String) {
        accountEmailView.text = stringProvider.getStringWithArgs(
            R.string.settings_account_email,
            accountEmail
        )
    }

    private fun observeAccountManagement() {
        // Without account management the "manage account" row is hidden and the view model is
        // never created.
        if (variant.isAccountManagementEnabled()) {
            // Collection is tied to the view's lifecycle: it pauses when the view stops, resumes
            // on the next start, and ends when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    accountViewModel.accountState.collect { state ->
                        handleAccountState(state)
                    }
                }
            }
        } else {
            manageMyAccountView.visibility = View.GONE
        }
    }

    private fun handleAccountState(state: AccountState) {
        // Loading changes nothing, Error shows a general-error snackbar, and ManageUrl stores the
        // URL for the "manage account" tap.
        when (state) {
            is AccountState.Loading -> {
            }

            is AccountState.Error -> {
                snackBarProvider.showSnackbar(
                    requireView(),
                    R.string.general_error
                )
            }

            is AccountState.ManageUrl -> {
                accountManagementUrl = state.url
            }
        }
    }

    companion object {
        private val TAG: String = SettingsFragment::class.java.getSimpleName()

        /**
         * Takes no arguments; everything the screen needs comes from injection and the host
         * activity.
         */
        fun createInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}

package com.lanvonex.mobile.components.settings

import com.lanvonex.core.model.ConsentInfo
import environment.ApiEnvironment

/**
 * The settings screen as [SettingsPresenter] drives it.
 */
interface SettingsView {
    fun setVersionEnabled(enabled: Boolean)
    fun setVideoInfoChecked(checked: Boolean)
    fun showPipSetting(pipEnabled: Boolean)
    fun showPrivacySettingsEntry()
    fun showAccountEmail(accountEmail: String)
    fun showConsent(consent: ConsentInfo)

    /** Developer settings: the whole entry, and the debug block inside it. */
    fun hideDeveloperSettings()
    fun setDebugSettingsVisible(visible: Boolean)
    fun setZapiEnvironmentVisible(visible: Boolean)
    fun setZrsEnvironmentVisible(visible: Boolean)
    fun setZapiEnvironment(environment: ApiEnvironment)
    fun setZrsEnvironment(environment: ApiEnvironment)
    fun showZapiEnvironmentDialog(environment: ApiEnvironment)
    fun showZrsEnvironmentDialog(environment: ApiEnvironment)

    /** Asks the host to show the settings again (e.g. after logging out). */
    fun notifyListenerUpdate()
    fun refreshAccount()
    fun openSystemSettings()

    /** Opens the in-app message topic settings over this screen. */
    fun openTopicSettings()

    /** A mail to the tenant's feedback address; the tenant's support page. */
    fun openFeedbackMail()
    fun openSupportPage()
    fun showToast()
}

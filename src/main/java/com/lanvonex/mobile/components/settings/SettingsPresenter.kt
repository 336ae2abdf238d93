/*
 * Drives the settings screen through a nullable SettingsView that attach sets and detach clears;
 * while no view is attached, calls on it are skipped. loadSettings fills the screen from
 * AppSettings, the session and consents fetched on an IO thread, and the toggles write straight
 * back to AppSettings or the consent repository. A new environment passes through a confirm
 * dialog, then a backend logout, then the restart action. All subscriptions share one
 * CompositeDisposable, which detach clears.
 */
package com.lanvonex.mobile.components.settings

import android.os.Build
import app.consent.TcfEnabled
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.LifecycleDelegate
import com.lanvonex.core.component.consents.ConsentRepository
import com.lanvonex.core.service.retrofit.SessionService
import environment.ApiEnvironment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import launch.LaunchActions
import session.ZSessionManager

/**
 * Drives the settings screen: playback options, the consents of the account, logout and, once
 * unlocked by tapping the version [DEVELOPER_TAPS] times, the developer settings (backend
 * environments). Changing an environment logs out, then restarts the app.
 */
class SettingsPresenter(
    private val appSettings: AppSettings,
    private val sessionService: SessionService,
    private val zSessionManager: ZSessionManager,
    private val consentRepository: ConsentRepository,
    private val tcfEnabled: TcfEnabled,
    private val restart: LaunchActions.Action,
) : LifecycleDelegate {

    private var view: SettingsView? = null
    private val disposables = CompositeDisposable()
    /**
     * Counts taps in memory only, so each new presenter starts again from zero, while the unlocked
     * flag itself lives in AppSettings.
     */
    private var versionTaps = 0

    fun attach(view: SettingsView) {
        this.view = view
    }

    fun detach() {
        // Clearing disposes pending consent loads, consent updates and logouts, so a logout's
        // follow-up, the restart included, does not run after detach.
        disposables.clear()
        view = null
    }

    fun loadSettings() {
        val view = view ?: return
        view.setVideoInfoChecked(appSettings.isVideoStatsEnabled)
        // The picture-in-picture option is offered only from Android O (API 26) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.showPipSetting(appSettings.isAutoPipOnAppLeaveEnabled)
        if (tcfEnabled.isEnabled) view.showPrivacySettingsEntry()
        zSessionManager.sessionInfo?.accountInfo?.login?.let { view.showAccountEmail(it) }
        showDeveloperSettings(appSettings.isDebugSettingsEnabled)
        // Each consent goes through this.view when it arrives, not the captured view, so results
        // that land after detach are dropped; errors are only logged.
        disposables.add(
            consentRepository.getConsents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ consents -> consents.forEach { this.view?.showConsent(it) } }, { Logger.error(TAG, "consents", it) })
        )
    }

    private fun showDeveloperSettings(enabled: Boolean) {
        val view = view ?: return
        if (!enabled) {
            view.hideDeveloperSettings()
            return
        }
        view.setDebugSettingsVisible(true)
        view.setZapiEnvironmentVisible(true)
        view.setZrsEnvironmentVisible(true)
        view.setZapiEnvironment(appSettings.zapiEnvironment)
        view.setZrsEnvironment(appSettings.zrsEnvironment)
    }

    fun onVersionClicked() {
        // Returns at once when already unlocked; otherwise the pre-increment counts this tap, so
        // with DEVELOPER_TAPS at 7 the seventh tap makes versionTaps 7 and unlocks.
        if (appSettings.isDebugSettingsEnabled || ++versionTaps < DEVELOPER_TAPS) return
        appSettings.isDebugSettingsEnabled = true
        view?.setVersionEnabled(false)
        view?.showToast()
        showDeveloperSettings(true)
    }

    fun onEnvironmentItemClicked() {
        view?.setZapiEnvironmentVisible(true)
        view?.setZrsEnvironmentVisible(true)
    }

    fun onVideoInfoToggled(checked: Boolean) {
        appSettings.isVideoStatsEnabled = checked
    }

    fun onPipToggled(checked: Boolean) {
        appSettings.setAutoPipOnAppLeave(checked)
    }

    fun onConsentToggled(consentId: String, checked: Boolean) {
        // Sends "1" or "0" for the checked state; there is no observeOn because nothing here
        // touches the view, and a failure is only logged, leaving the switch as toggled.
        disposables.add(
            consentRepository.updateConsent(consentId, if (checked) "1" else "0")
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Logger.error(TAG, "consent $consentId", it) })
        )
    }

    fun onZapiEnvironmentSelected(environment: ApiEnvironment) {
        // Picking the environment already stored opens no dialog.
        if (environment != appSettings.zapiEnvironment) view?.showZapiEnvironmentDialog(environment)
    }

    fun onZrsEnvironmentSelected(environment: ApiEnvironment) {
        if (environment != appSettings.zrsEnvironment) view?.showZrsEnvironmentDialog(environment)
    }

    fun onZapiEnvironmentConfirmed(environment: ApiEnvironment) {
        appSettings.setZapiEnvironment(environment)
        // The environment is saved before the logout, and the restart runs after the logout call
        // whether it succeeds or fails.
        logout { restart.launch() }
    }

    fun onZrsEnvironmentConfirmed(environment: ApiEnvironment) {
        appSettings.setZrsEnvironment(environment)
        logout { restart.launch() }
    }

    fun onZapiEnvironmentCancelled() {
        // Puts the selector back to the stored environment, since the cancelled choice was never
        // saved.
        view?.setZapiEnvironment(appSettings.zapiEnvironment)
    }

    fun onZrsEnvironmentCancelled() {
        view?.setZrsEnvironment(appSettings.zrsEnvironment)
    }

    fun onLogoutClicked() = logout { view?.notifyListenerUpdate() }

    /** Logs out on the backend, then runs [then] on the main thread, also when the backend call fails. */
    private fun logout(then: () -> Unit) {
        disposables.add(
            sessionService.logoutSession(zSessionManager.sessionInfo?.publicId.orEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ then() }, {
                    // A failed logout still runs then, so the screen update or restart is not held
                    // back.
                    Logger.error(TAG, "logout", it)
                    then()
                })
        )
    }

    fun onInAppMessagesClicked() = view?.openTopicSettings()

    /** The tenant's feedback mail and support page. */
    fun onSendFeedbackClicked() = view?.openFeedbackMail()

    fun onVisitSupportClicked() = view?.openSupportPage()

    private companion object {
        const val TAG = "SettingsPresenter"
        // The number of version taps that unlocks the developer settings.
        const val DEVELOPER_TAPS = 7
    }
}

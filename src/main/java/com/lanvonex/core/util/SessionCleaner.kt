package com.lanvonex.core.util

import com.lanvonex.ssomanager.SsoManager
import com.lanvonex.ssomanager.SsoProviderType
import dagger.Lazy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import model.SsoResult

/**
 * The app's side of single sign-on: whether it is offered, the provider logins through
 * [SsoManager], and the sign-out that leaves no provider session behind when the app's session
 * ends. The manager is only built on first use.
 */
class SessionCleaner(private val ssoManager: Lazy<SsoManager>) {

    private val pendingLogouts = CompositeDisposable()

    /** At least one provider is switched on for this app. */
    val isSsoEnabled: Boolean
        get() = ssoManager.get().config.let { it.amazonEnabled || it.facebookEnabled || it.googleConfig.googleEnabled }

    /** SSO can start now: it is enabled and an activity is there to host the provider screens. */
    val isSsoAvailable: Boolean
        get() = isSsoEnabled && ssoManager.get().config.activityHolder.activity != null

    /** Emits once whether the provider SDKs are set up, false when building the manager failed. */
    fun observeSdkVerification(): Observable<Boolean> =
        Observable.fromCallable { isSsoEnabled }.onErrorReturnItem(false)

    fun login(type: SsoProviderType): Single<SsoResult> = ssoManager.get().loginWith(type)

    /** Logs out of every provider; a provider that was never used fails and is skipped. */
    fun signOut() {
        SsoProviderType.values().forEach { type ->
            pendingLogouts.add(ssoManager.get().logoutFrom(type).onErrorComplete().subscribe())
        }
    }

    /** Drops logouts still running, for when the screen that asked for them goes away. */
    fun release() {
        pendingLogouts.clear()
    }
}

/*
 * Routes login and logout calls to one SsoRequest per SsoProviderType and relays activity results
 * to them. injectDependencies must run first, because this class never assigns its lateinit fields
 * itself, and reading one while unset throws UninitializedPropertyAccessException. The provider
 * map is built once, on the first login or logout.
 */
package com.lanvonex.ssomanager

import dagger.Lazy
import android.content.Context
import android.content.Intent
import androidx.core.util.Predicate
import di.DaggerSsoComponent
import model.SsoResult
import app.sso.ActivityResult
import app.sso.SsoRequest
import io.reactivex.rxjava3.core.Single

class SsoManager(
    private val context: Context,
    val config: SsoConfig,
) {
    lateinit var resultPublishSubject: io.reactivex.rxjava3.subjects.PublishSubject<ActivityResult>
    lateinit var requestCodePredicate: Predicate<Int>

    lateinit var googleLazy: Lazy<SsoRequest>
    lateinit var amazonLazy: Lazy<SsoRequest>
    lateinit var facebookLazy: Lazy<SsoRequest>
    lateinit var googleOneTapLazy: Lazy<SsoRequest>

    /**
     * Calls get on all four Lazy handles together, so the first request creates every provider,
     * not only the one asked for.
     */
    private val providersLazy = lazy {
        mapOf(
            SsoProviderType.Amazon to amazonLazy.get(),
            SsoProviderType.Google to googleLazy.get(),
            SsoProviderType.Facebook to facebookLazy.get(),
            SsoProviderType.GoogleOneTap to googleOneTapLazy.get(),
        )
    }

    private val providers: Map<SsoProviderType, SsoRequest>
        get() = providersLazy.value

    private fun <Output> withProvider(type: SsoProviderType, selector: (SsoRequest) -> Output): Output {
        // Throws IllegalArgumentException when the type has no entry or the selector returns null.
        return requireNotNull(providers[type]?.let(selector)) {
            "SSO Provider Type is not supported!"
        }
    }

    fun injectDependencies() {
        DaggerSsoComponent.builder().setContext(context).setConfig(config).build().configure(this)
    }

    fun loginWith(type: SsoProviderType): Single<SsoResult> {
        return withProvider(type) { ssoProvider ->
            ssoProvider.observeResult()
        }
    }

    fun logoutFrom(type: SsoProviderType): io.reactivex.rxjava3.core.Completable {
        return withProvider(type) { ssoProvider ->
            ssoProvider.logout()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes the predicate rejects are ignored. Accepted ones are published on a
        // computation thread, and the PublishSubject drops them if nobody is subscribed at that
        // moment.
        if (requestCodePredicate.test(requestCode)) {
            io.reactivex.rxjava3.schedulers.Schedulers.computation().scheduleDirect {
                resultPublishSubject.onNext(ActivityResult(requestCode, resultCode, data))
            }
        }
    }
}

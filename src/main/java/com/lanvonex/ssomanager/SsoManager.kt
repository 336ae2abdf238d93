package com.lanvonex.ssomanager

import M9.a_2
import android.content.Context
import android.content.Intent
import androidx.core.util.Predicate
import di.DaggerSsoComponent
import model.SsoResult
import app.sso.ActivityResult
import app.sso.SsoRequest
import ta.y_2

class SsoManager(
    private val context: Context,
    val config: SsoConfig,
) {
    /**
     * The lateinit fields are set by injectDependencies. Until it has run, loginWith, logoutFrom
     * and onActivityResult throw UninitializedPropertyAccessException.
     */
    lateinit var resultPublishSubject: io.reactivex.subjects.b_2<ActivityResult>
    lateinit var requestCodePredicate: Predicate<Int>

    lateinit var googleLazy: a_2<SsoRequest>
    lateinit var amazonLazy: a_2<SsoRequest>
    lateinit var facebookLazy: a_2<SsoRequest>
    lateinit var googleOneTapLazy: a_2<SsoRequest>

    /**
     * Built on first provider access. All four providers are resolved together, so every provider
     * field must be set by then.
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

    /**
     * Throws IllegalArgumentException when the type has no map entry or the selector returns null.
     */
    private fun <Output> withProvider(type: SsoProviderType, selector: (SsoRequest) -> Output): Output {
        return requireNotNull(providers[type]?.let(selector)) {
            "SSO Provider Type is not supported!"
        }
    }

    fun injectDependencies() {
        DaggerSsoComponent.builder().context(context).config(config).build().inject(this)
    }

    fun loginWith(type: SsoProviderType): y_2<SsoResult> {
        return withProvider(type) { ssoProvider ->
            ssoProvider.observeResult()
        }
    }

    fun logoutFrom(type: SsoProviderType): ta.b_2 {
        return withProvider(type) { ssoProvider ->
            ssoProvider.logout()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results whose request code the predicate rejects are ignored.
        if (requestCodePredicate.test(requestCode)) {
            Ga.a_2.c().c {
                resultPublishSubject.b(ActivityResult(requestCode, resultCode, data))
            }
        }
    }
}

/*
 * Implements SsoRequest on top of the Login with Amazon SDK. A login registers a one-shot
 * AuthorizeResultListener on a shared RequestContext and then starts authorization; the listener
 * removes itself after cancel, error or success. The RequestContext is created lazily and is
 * resumed whenever the given lifecycle resumes, as the SDK expects so it can deliver results once
 * its sign-in flow returns. Logout goes straight to signOut and never touches the RequestContext.
 */
package com.lanvonex.ssomanager.provider.amazon

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.workflow.RequestContext
import listener.AuthorizeResultListener
import listener.SignOutListener
import model.SsoResult
import app.sso.SsoMapper
import app.sso.SsoRequest

class AmazonSsoProvider(
    private val context: Context,
    private val scopes: Array<Scope>,
    private val amazonSdkWrapper: AmazonSdkWrapper,
    amazonRequestContextWrapper: AmazonRequestContextWrapper,
    private val responseMapper: SsoMapper<AuthorizeResult, AuthError>,
    lifecycle: Lifecycle,
) : SsoRequest {

    /**
     * Created on the first login or the first lifecycle resume, whichever comes first, then reused
     * for every later login.
     */
    private val requestContextLazy = lazy { amazonRequestContextWrapper.createRequestContext(context) }

    private val requestContext: RequestContext
        get() = requestContextLazy.value

    init {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    requestContext.onResume()
                }
            },
        )
    }

    private fun createAuthorizeListener(emitter: io.reactivex.rxjava3.core.SingleEmitter<SsoResult>): AuthorizeResultListener {
        // Each override first runs the base handling with the emitter and mapper passed above. It
        // then unregisters this listener from the shared context, so the listener serves only one
        // login.
        return object : AuthorizeResultListener(emitter, responseMapper) {
            override fun onCancel(cause: AuthCancellation?) {
                super.onCancel(cause)
                requestContext.unregisterListener(this)
            }

            override fun onError(ae: AuthError?) {
                super.onError(ae)
                requestContext.unregisterListener(this)
            }

            override fun onSuccess(result: AuthorizeResult?) {
                super.onSuccess(result)
                requestContext.unregisterListener(this)
            }
        }
    }

    private fun createLogoutListener(emitter: io.reactivex.rxjava3.core.CompletableEmitter): SignOutListener {
        return SignOutListener(emitter, responseMapper)
    }

    override fun observeResult(): io.reactivex.rxjava3.core.Single<SsoResult> {
        // Cold: every subscription registers a fresh listener and starts a new authorization.
        // Registration comes first so that no result is missed.
        return io.reactivex.rxjava3.core.Single.create { emitter ->
            requestContext.registerListener(createAuthorizeListener(emitter))
            amazonSdkWrapper.authorize(scopes, requestContext)
        }
    }

    override fun logout(): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.core.Completable.create { emitter ->
            amazonSdkWrapper.signOut(context, createLogoutListener(emitter))
        }
    }
}

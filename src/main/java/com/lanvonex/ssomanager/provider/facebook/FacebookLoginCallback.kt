/*
 * Bridges the Facebook SDK login callback to an RxJava SingleEmitter. A successful login's access
 * token is mapped to an SsoResult, while cancellation and SDK errors become FacebookSsoException
 * errors with fixed codes. In all three paths it unregisters from the LoginManager right after
 * emitting, so each instance serves one login attempt and a new one must be registered for the
 * next.
 */
package com.lanvonex.ssomanager.provider.facebook

import model.ErrorDescriptor
import model.SsoResult
import app.sso.SsoMapper
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.rxjava3.core.SingleEmitter

class FacebookLoginCallback(
    private val emitter: SingleEmitter<SsoResult>,
    private val responseMapper: SsoMapper<AccessToken, Exception>,
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager
) : FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        emitter.onSuccess(responseMapper.mapResult(loginResult.accessToken))
        // Unregistering here frees the CallbackManager so a later attempt can register its own
        // callback without this one firing too.
        loginManager.unregisterCallback(callbackManager)
    }

    override fun onCancel() {
        emitter.onError(
            SsoException.FacebookSsoException(
                ErrorDescriptor(
                    "User cancels call.",
                    "FACEBOOK_USER_CANCELED_CALL",
                    FacebookOperationCanceledException()
                )
            )
        )
        loginManager.unregisterCallback(callbackManager)
    }

    override fun onError(exception: FacebookException) {
        emitter.onError(
            SsoException.FacebookSsoException(
                ErrorDescriptor(
                    exception.message,
                    "FACEBOOK_FACEBOOK_EXCEPTION",
                    exception
                )
            )
        )
        loginManager.unregisterCallback(callbackManager)
    }
}

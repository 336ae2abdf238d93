/*
 * Bridges Amazon's sign-out callbacks to a CompletableEmitter. Success carries no value and only
 * completes it. An error is mapped through the same SsoMapper as sign-in errors and fails it.
 */
package listener

import app.sso.SsoMapper
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Completes an Amazon sign-out, or fails it with an AmazonSsoException.
 */
class SignOutListener(
    private val emitter: CompletableEmitter,
    private val responseMapper: SsoMapper<AuthorizeResult, AuthError>,
) : Listener<Void, AuthError> {

    override fun onSuccess(result: Void?) {
        emitter.onComplete()
    }

    override fun onError(error: AuthError?) {
        emitter.onError(SsoException.AmazonSsoException(responseMapper.mapError(error)))
    }
}

/*
 * Holds one SingleEmitter and settles it from whichever Amazon callback arrives. onSuccess emits
 * the mapped result, while onError and onCancel emit an AmazonSsoException. The class is abstract,
 * so each sign-in supplies a subclass wired to its own emitter.
 */
package listener

import app.sso.SsoMapper
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.rxjava3.core.SingleEmitter
import model.ErrorDescriptor
import model.SsoResult

/**
 * Settles one Amazon sign-in: a result is mapped to an [SsoResult], an error or a cancellation
 * fails the sign-in with an AmazonSsoException.
 */
abstract class AuthorizeResultListener(
    private val emitter: SingleEmitter<SsoResult>,
    private val responseMapper: SsoMapper<AuthorizeResult, AuthError>,
) : AuthorizeListener() {

    override fun onSuccess(result: AuthorizeResult?) {
        if (result != null) {
            emitter.onSuccess(responseMapper.mapResult(result))
        } else {
            // A null result still fails the Single, with the fixed code AMAZON_NO_RESULT, rather
            // than leaving it unsettled.
            emitter.onError(SsoException.AmazonSsoException(ErrorDescriptor("No authorization result", "AMAZON_NO_RESULT")))
        }
    }

    override fun onError(ae: AuthError?) {
        emitter.onError(SsoException.AmazonSsoException(responseMapper.mapError(ae)))
    }

    override fun onCancel(cause: AuthCancellation?) {
        // The cancellation's description may be null. The code AMAZON_USER_CANCELLED lets callers
        // tell a cancellation from an error.
        emitter.onError(SsoException.AmazonSsoException(ErrorDescriptor(cause?.description, "AMAZON_USER_CANCELLED")))
    }
}

package com.lanvonex.ssomanager.provider.facebook

import model.ErrorDescriptor
import model.JwtAuthResult
import model.SsoResult
import app.sso.SsoMapper
import com.facebook.AccessToken

/**
 * Class responsible for shaping facebook responses to make them compatible with [SsoResult] and [ErrorDescriptor]
 */
class FacebookResponseMapper : SsoMapper<AccessToken, Exception> {

    /**
     * Maps the result from auth provider request into [SsoResult].
     */
    override fun mapResult(result: AccessToken): SsoResult {
        return JwtAuthResult(result.token)
    }

    /**
     * Maps an error from auth provider request into [ErrorDescriptor].
     *
     * @param failure The response from the ssoRequest in case the request fails.
     */
    override fun mapError(failure: Exception?): ErrorDescriptor {
        // A null failure still yields a descriptor with a fixed message and no cause, so callers
        // always get an ErrorDescriptor.
        failure?.let {
            // The exception's own message and the exception itself are kept, so the caller can
            // inspect the cause.
            return ErrorDescriptor(failure.message, "FACEBOOK_EXCEPTION", failure)
        } ?: kotlin.run {
            return ErrorDescriptor("Generic exception", "FACEBOOK_GENERIC_EXCEPTION")
        }
    }
}

package com.lanvonex.ssomanager.provider.google

import model.ErrorDescriptor
import model.JwtAuthResult
import model.SsoResult
import app.sso.SsoMapper
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.common.api.ApiException
import java.io.IOException

/**
 * Class responsible for shaping google responses to make them compatible with [SsoResult] and [ErrorDescriptor]
 */
class GoogleResponseMapper : SsoMapper<String, Exception> {
    /**
     * Maps the result from auth provider request into [SsoResult].
     */
    override fun mapResult(result: String): SsoResult = JwtAuthResult(result)
    /**
     * Maps an error from auth provider request into [ErrorDescriptor].
     *
     * @param failure The response from the ssoRequest in case the request fails.
     */
    override fun mapError(failure: Exception?): ErrorDescriptor {
        failure?.let {
            // Order matters: UserRecoverableAuthException is a subclass of GoogleAuthException, so
            // it must be checked first or it would map to GOOGLE_AUTH_EXCEPTION.
            val info = when(failure ) {
                is IOException -> "GOOGLE_IO_EXCEPTION"
                is UserRecoverableAuthException -> "GOOGLE_USER_RECOVERABLE_EXCEPTION"
                is GoogleAuthException -> "GOOGLE_AUTH_EXCEPTION"
                is ApiException -> "GOOGLE_SIGN_IN_STATUS_CODE_" + failure.statusCode
                else -> "GOOGLE_GENERIC_AUTH_ERROR"
            }

            return ErrorDescriptor(failure.message, info, failure)
        } ?: run {
            // A null failure gets the same code as an unrecognised exception, but with a fixed
            // message and no cause.
            return ErrorDescriptor("Generic Error", "GOOGLE_GENERIC_AUTH_ERROR")
        }
    }
}

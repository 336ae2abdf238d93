/*
 * Turns a One Tap id token into a JwtAuthResult. It maps One Tap errors through mapOneTapError,
 * which the credentials mapper shares, so both paths give the same error codes.
 */
package com.lanvonex.ssomanager.provider.google.onetap

import app.sso.SsoMapper
import com.google.android.gms.common.api.ApiException
import model.ErrorDescriptor
import model.JwtAuthResult
import model.SsoResult

/**
 * Maps a One Tap Google id token to a [JwtAuthResult], and One Tap failures to descriptors.
 */
class GoogleOneTapTokenResponseMapper : SsoMapper<String, Exception> {
    override fun mapResult(result: String): SsoResult = JwtAuthResult(result)

    override fun mapError(error: Exception?): ErrorDescriptor = mapOneTapError(error)
}

/**
 * An ApiException keeps its status code in the code: status 16 gives
 * GOOGLE_ONE_TAP_STATUS_CODE_16. Null gives a generic descriptor with no cause.
 */
internal fun mapOneTapError(error: Exception?): ErrorDescriptor = when (error) {
    null -> ErrorDescriptor("Generic Error", "GOOGLE_ONE_TAP_GENERIC_AUTH_ERROR")
    is ApiException -> ErrorDescriptor(error.message, "GOOGLE_ONE_TAP_STATUS_CODE_" + error.statusCode, error)
    else -> ErrorDescriptor(error.message, "GOOGLE_ONE_TAP_GENERIC_AUTH_ERROR", error)
}

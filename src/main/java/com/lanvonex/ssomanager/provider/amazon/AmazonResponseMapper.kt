/*
 * Maps Login with Amazon outcomes; a successful authorization becomes a JwtAuthResult holding the
 * access token.
 */
package com.lanvonex.ssomanager.provider.amazon

import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import model.ErrorDescriptor
import model.JwtAuthResult
import model.SsoResult
import app.sso.SsoMapper

class AmazonResponseMapper : SsoMapper<AuthorizeResult, AuthError> {

    override fun mapResult(result: AuthorizeResult): SsoResult {
        return JwtAuthResult(result.getAccessToken())
    }

    override fun mapError(e: AuthError?): ErrorDescriptor {
        // A null error gives a descriptor whose three fields are all null. fillInStackTrace
        // records the current stack into the error and returns it.
        return ErrorDescriptor(e?.message, e?.type?.name, e?.fillInStackTrace())
    }
}

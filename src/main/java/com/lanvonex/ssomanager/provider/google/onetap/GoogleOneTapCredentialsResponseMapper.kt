package com.lanvonex.ssomanager.provider.google.onetap

import app.sso.SsoMapper
import model.CredentialsAuthResult
import model.ErrorDescriptor
import model.SsoResult

/**
 * Maps a saved (user name, password) pair picked in One Tap to a [CredentialsAuthResult].
 */
class GoogleOneTapCredentialsResponseMapper : SsoMapper<Pair<String, String>, Exception> {
    override fun mapResult(result: Pair<String, String>): SsoResult =
        CredentialsAuthResult(result.first, result.second)

    override fun mapError(error: Exception?): ErrorDescriptor = mapOneTapError(error)
}

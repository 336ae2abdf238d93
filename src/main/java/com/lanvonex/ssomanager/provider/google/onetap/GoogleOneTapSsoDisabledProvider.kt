package com.lanvonex.ssomanager.provider.google.onetap

import app.sso.SsoErrorEmitter
import com.lanvonex.ssomanager.provider.SsoException
import model.ErrorDescriptor

/**
 * Used when One Tap is off or has no client id: every request fails with [error].
 */
class GoogleOneTapSsoDisabledProvider(error: ErrorDescriptor) : SsoErrorEmitter(error) {
    override fun toSsoException(error: ErrorDescriptor): SsoException =
        SsoException.GoogleOneTapSsoException(error)
}

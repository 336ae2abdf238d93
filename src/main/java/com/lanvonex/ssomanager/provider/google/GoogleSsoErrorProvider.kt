/*
 * Wraps a caller-supplied descriptor for SsoErrorEmitter, converting descriptors into
 * GoogleSsoException through toSsoException.
 */
package com.lanvonex.ssomanager.provider.google

import model.ErrorDescriptor
import app.sso.SsoErrorEmitter
import com.lanvonex.ssomanager.provider.SsoException

class GoogleSsoErrorProvider(zError: ErrorDescriptor) : SsoErrorEmitter(zError) {
    override fun toSsoException(zError: ErrorDescriptor): SsoException =
        SsoException.GoogleSsoException(zError)
}

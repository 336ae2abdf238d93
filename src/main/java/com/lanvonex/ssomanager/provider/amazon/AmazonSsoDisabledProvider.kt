/*
 * Reports Amazon SSO as disabled. It hands SsoErrorEmitter a fixed descriptor and wraps
 * descriptors as AmazonSsoException.
 */
package com.lanvonex.ssomanager.provider.amazon

import com.lanvonex.ssomanager.provider.SsoException
import model.ErrorDescriptor
import app.sso.SsoErrorEmitter

class AmazonSsoDisabledProvider : SsoErrorEmitter(
    ErrorDescriptor(
        description = "Amazon SSO is disabled.",
        code = "AMAZON_SSO_DISABLED",
    ),
) {

    override fun toSsoException(zError: ErrorDescriptor): SsoException {
        return SsoException.AmazonSsoException(zError)
    }
}

/*
 * Gives SsoErrorEmitter a fixed "disabled" descriptor and wraps any descriptor it converts as a
 * FacebookSsoException.
 */
package com.lanvonex.ssomanager.provider.facebook

import model.ErrorDescriptor
import app.sso.SsoErrorEmitter
import com.lanvonex.ssomanager.provider.SsoException

class FacebookSsoDisabledProvider : SsoErrorEmitter(
    ErrorDescriptor("Facebook SSO is disabled.", "FACEBOOK_SSO_DISABLED")
) {
    override fun toSsoException(zError: ErrorDescriptor): SsoException =
        SsoException.FacebookSsoException(zError)
}

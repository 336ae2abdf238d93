/*
 * Gives the static AuthorizationManager calls an object form, so AmazonSsoProvider can take them
 * as a dependency.
 */
package com.lanvonex.ssomanager.provider.amazon

import android.content.Context
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.workflow.RequestContext
import listener.SignOutListener

object AmazonSdkWrapper {

    /**
     * Only starts the flow and returns nothing. The outcome reaches the listener registered on
     * requestContext beforehand, which is why AmazonSsoProvider registers before calling this.
     */
    fun authorize(scopes: Array<Scope>, requestContext: RequestContext) {
        AuthorizationManager.authorize(
            AuthorizeRequest.Builder(requestContext)
                .addScopes(*scopes)
                .build(),
        )
    }

    fun signOut(context: Context, logoutListener: SignOutListener) {
        AuthorizationManager.signOut(context, logoutListener)
    }
}

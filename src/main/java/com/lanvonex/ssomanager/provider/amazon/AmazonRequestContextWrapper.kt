/*
 * Puts the static RequestContext.create call behind an object that AmazonSsoProvider receives as a
 * constructor argument.
 */
package com.lanvonex.ssomanager.provider.amazon

import android.content.Context
import com.amazon.identity.auth.device.api.workflow.RequestContext

object AmazonRequestContextWrapper {
    fun createRequestContext(context: Context): RequestContext {
        return RequestContext.create(context)
    }
}

/*
 * Returns the shared CastContext, or null when casting is disabled or getting it throws, in which
 * case the error is logged.
 */
package com.lanvonex.easycast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.lanvonex.android.coremodule.Logger

class CastContextProvider(
    private val context: Context,
    private val castEnabled: Boolean
) {
    fun getCastContext(): CastContext? {
        if (!castEnabled) return null
        return try {
            CastContext.getSharedInstance(context)
        } catch (e: Exception) {
            Logger.error(LogTags.logTag, "Error creating CastContext", e)
            null
        }
    }
}

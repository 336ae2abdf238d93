/*
 * Submits the PIN through AccountPinApi and reduces the response to a PinCheckResult. A successful
 * response becomes Success. A non-successful response becomes Error, wrapping an IOException whose
 * message holds the HTTP code. A thrown IOException is logged and wrapped as Error.
 */
package com.lanvonex.core.pin

import app.account.AccountPinApi
import com.lanvonex.android.coremodule.Logger
import java.io.IOException

class PinRepositoryImpl(
    private val service: AccountPinApi
) : PinRepository {

    private companion object {
        const val TAG = "PinRepositoryImpl"
    }

    override suspend fun checkPin(pin: String): PinCheckResult {
        // Only IOException or an unsuccessful response becomes an Error; any other exception reaches the caller.
        return try {
            val response = service.submitPin(pin)
            Logger.debug(TAG, response.body().toString())
            if (response.isSuccessful) PinCheckResult.Success
            else PinCheckResult.Error(IOException("HTTP ${response.code()}"))
        } catch (e: IOException) {
            Logger.error(TAG, e.message)
            PinCheckResult.Error(e)
        }
    }
}

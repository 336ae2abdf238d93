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
        // Only IOException becomes an Error; any other exception reaches the caller.
        return try {
            val response = service.submitPin(pin)
            // The body is only logged and does not change the result.
            Logger.debug(TAG, response.body().toString())
            PinCheckResult.Success
        } catch (e: IOException) {
            Logger.error(TAG, e.message)
            PinCheckResult.Error(e)
        }
    }
}

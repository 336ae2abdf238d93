package com.lanvonex.core.pin

/**
 * Pin repository checks the PIN against the server and returns PinCheckResult
 */
interface PinRepository {
    /**
     * CheckPinUseCase calls this on the IO dispatcher.
     */
    suspend fun checkPin(pin: String): PinCheckResult
}

/*
 * Checks a PIN through the repository on the IO dispatcher and turns the result into a
 * PinCheckOutcome: success maps directly, and an error's IOException is handed to the exception
 * mapper.
 */
package com.lanvonex.core.pin

import pincheck.PinCheckExceptionMapper
import pincheck.PinCheckOutcome
import com.lanvonex.android.coremodule.DispatcherProvider
import kotlinx.coroutines.withContext

class CheckPinUseCase(
    private val repository: PinRepository,
    private val pinCheckExceptionMapper: PinCheckExceptionMapper,
) {
    private fun mapResult(result: PinCheckResult): PinCheckOutcome = when (result) {
        is PinCheckResult.Success -> PinCheckOutcome.Success
        is PinCheckResult.Error -> pinCheckExceptionMapper.map(result.exception)
    }

    suspend fun checkPin(pin: String) = mapResult(
        withContext(DispatcherProvider.io) {
            repository.checkPin(pin)
        }
    )
}

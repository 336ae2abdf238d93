/*
 * Runs CheckPinUseCase on a stub PinRepository that returns a fixed PinCheckResult, and checks how
 * PinCheckExceptionMapper turns each result into a PinCheckOutcome. Server codes 261 and 264
 * become WrongPin and Locked, and any other error becomes Failed, keeping its cause.
 */
package com.lanvonex.core.pin

import com.lanvonex.network_util.exceptions.ZapiException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import pincheck.PinCheckExceptionMapper
import pincheck.PinCheckOutcome

class CheckPinUseCaseTest {
    /**
     * runBlocking runs the suspend checkPin on the test thread; the stub ignores the PIN.
     */
    private fun check(result: PinCheckResult) = runBlocking {
        CheckPinUseCase(object : PinRepository {
            override suspend fun checkPin(pin: String) = result
        }, PinCheckExceptionMapper()).checkPin("1234")
    }

    private fun zapiError(code: Int) = ZapiException(403, code, "pin", null, null, null)

    @Test
    fun serverPinErrorsAreToldApartFromFailedChecks() {
        assertTrue(check(PinCheckResult.Success) is PinCheckOutcome.Success)
        assertTrue(check(PinCheckResult.Error(zapiError(261))) is PinCheckOutcome.WrongPin)
        assertTrue(check(PinCheckResult.Error(zapiError(264))) is PinCheckOutcome.Locked)
        val failed = check(PinCheckResult.Error(IOException("offline")))
        assertTrue(failed is PinCheckOutcome.Failed && failed.toThrowable().message == "offline")
    }
}

/*
 * Wraps an API call so that a failure is turned into a ZapiException by ZapiExceptionFactory and
 * passed to ZapiErrorHandler, and the call runs a second time only when the handler reports it
 * handled. One variant resubscribes an RxJava Single at most once; the other reruns a suspend call
 * once.
 */
package com.lanvonex.core.service.retrofit

import com.lanvonex.android.coremodule.Logger
import zapi.ZapiExceptionFactory
import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.cancellation.CancellationException

fun <T : Any> safeCallWithRetry(
    zapiErrorHandler: ZapiErrorHandler,
    zapiExceptionFactory: ZapiExceptionFactory,
    tag: String,
    apiCall: () -> Single<T>
): Single<T> = apiCall().retry(1) { originalException ->
    try {
        // blockingGet waits for the handler's Single, which may refresh the session, so the retry
        // starts only after that work ends; an exception thrown here is logged and counts as not
        // handled.
        val handled = zapiErrorHandler.handleZapiException(zapiExceptionFactory.create(originalException)).blockingGet()
        if (handled) {
            Logger.debug(tag, "Single zapi call exception from $apiCall handled, retrying api call")
        }
        handled
    } catch (unexpectedException: Exception) {
        Logger.error(tag, "Problem trying to handle api call exception", unexpectedException)
        false
    }
}

suspend fun <T> safeCallWithRetrySuspend(
    zapiErrorHandler: ZapiErrorHandler,
    zapiExceptionFactory: ZapiExceptionFactory,
    tag: String,
    apiCall: suspend () -> T
): T {
    return try {
        apiCall()
    } catch (originalException: Exception) {
        // Cancellation is rethrown at once so a cancelled coroutine is never treated as a
        // handleable error or retried.
        if (originalException is CancellationException) throw originalException
        try {
            val handled = zapiErrorHandler.handleZapiException(zapiExceptionFactory.create(originalException)).blockingGet()
            if (handled) {
                Logger.debug(tag, "Suspend zapi call exception from $apiCall handled, retrying api call")
                apiCall()
            } else {
                throw originalException
            }
        } catch (unexpectedException: Exception) {
            Logger.error(tag, "Problem trying to handle api call exception", unexpectedException)
            throw originalException
        }
    }
}

/*
 * Sends one tracking event as an HTTP GET whose URL is the default API base followed by the
 * event's query string. Events with an empty device UUID are rejected before any network work.
 * Other events run on the injected dispatcher, IO by default, because execute() blocks the calling
 * thread. Every outcome is returned as a SendResult instead of being thrown: non-2xx responses and
 * caught exceptions both become Failure with the original event attached.
 */
package com.lanvonex.core.tracking.bridge.data

import analytics.payload.Event
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.provider.ZapiUrlProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class BridgeTrackerRepositoryImpl(
    private val okHttpClient: OkHttpClient,
    private val zapiUrlProvider: ZapiUrlProvider,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.io
    ) : BridgeTrackerRepository {
    override suspend fun sendTrackingEvent(event: Event): BridgeTrackerRepository.SendResult {
        return when {
            // This check runs on the caller's context, with no dispatcher switch and no logging,
            // so such events fail at once.
            event.getPayload().deviceInfo.uuid.isEmpty() -> {
                BridgeTrackerRepository.SendResult.Failure(
                    IllegalArgumentException("UUID is empty"),
                    event
                )
            }
            else -> {
                withContext(dispatcher) {
                    try {
                        // The URL is built by string concatenation. If the result is not a valid
                        // HTTP URL, build() throws IllegalArgumentException, and the catch below
                        // turns that into a Failure.
                        val request = Request.Builder().url(zapiUrlProvider.getDefaultApiUrl().toString() + event.toQueryString()).build()
                        okHttpClient.newCall(request).execute().use {
                            // Only a response with a successful HTTP status counts as Success.
                            // use closes it. Other statuses and thrown exceptions give Failure.
                            if (!it.isSuccessful) {
                                return@withContext BridgeTrackerRepository.SendResult.Failure(
                                    IllegalStateException("Unsuccessful HTTP response"),
                                    event
                                )
                            }
                            return@withContext BridgeTrackerRepository.SendResult.Success
                        }
                    } catch (e: Exception) {
                        // Only thrown exceptions are logged. An unsuccessful status returns
                        // Failure without a log line.
                        Logger.log(
                            "BridgeTrackerRepositoryImpl",
                            "can't send the bridge tracking event: " + e.message
                        )
                        return@withContext BridgeTrackerRepository.SendResult.Failure(e, event)
                    }
                }
            }
        }
    }

}

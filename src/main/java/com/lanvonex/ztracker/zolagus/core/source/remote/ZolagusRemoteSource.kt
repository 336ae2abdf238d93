/*
 * Serializes a batch into one polymorphic JSON array and posts it to endpoint. It tries again, up
 * to maxRetries times, until one post succeeds.
 */
package com.lanvonex.ztracker.zolagus.core.source.remote

import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import trackerlogging.ZTrackerLogger
import java.io.IOException

/**
 * Posts a batch as one JSON array to the collector's endpoint.
 */
class ZolagusRemoteSource(
    private val endpoint: String,
    private val client: OkHttpClient,
    private val json: Json,
    private val logger: ZTrackerLogger,
    private val maxRetries: Int = 0
) : RemoteSource {

    fun encode(events: List<ZolagusEvent>): String =
        json.encodeToString(ListSerializer(PolymorphicSerializer(ZolagusEvent::class)), events)

    /**
     * any stops at the first success, so maxRetries 2 allows up to 3 posts. A negative value gives
     * an empty range, so nothing is posted and false is returned.
     */
    override suspend fun send(events: List<ZolagusEvent>): Boolean =
        (0..maxRetries).any { post(events) }

    /**
     * The blocking execute call runs on the IO dispatcher, and use closes the response.
     */
    private suspend fun post(events: List<ZolagusEvent>): Boolean = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(endpoint)
            .post(encode(events).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                logger.log("sent ${events.size} events to $endpoint: HTTP ${response.code}")
                // Any status outside 2xx counts as refused.
                response.isSuccessful
            }
        } catch (e: IOException) {
            logger.log("sending ${events.size} events to $endpoint failed: ${e.message}")
            false
        }
    }
}

/*
 * Builds a LiveLatencyListener for the given tracking info, reusing this factory's OkHttpClient
 * for each listener it creates.
 */
package com.lanvonex.core.player

import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import okhttp3.OkHttpClient

class LiveLatencyListenerFactory(private val httpClient: OkHttpClient) {
    fun create(trackingInfo: WatchTrackingInfo): LiveLatencyListener =
        LiveLatencyListener(httpClient, trackingInfo)
}

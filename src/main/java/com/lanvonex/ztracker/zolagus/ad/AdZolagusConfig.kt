/*
 * Holds the ad tracker's settings and builds them fluently. Each Builder setter returns the
 * builder, and build() runs the params lambda on a fresh AdZolagusParams.Builder to make
 * eventConfig.
 */
package com.lanvonex.ztracker.zolagus.ad

import com.lanvonex.ztracker.zolagus.core.ZolagusConfig
import trackerlogging.ZTrackerLogger

/**
 * The ad tracker's setup: batches of [batchSize] events, or whatever is stored every
 * [flushInterval] milliseconds (the heartbeat), go to [endpoint].
 */
data class AdZolagusConfig(
    override val isEnabled: Boolean,
    override val isDebug: Boolean,
    override val logger: ZTrackerLogger,
    override val endpoint: String,
    override val interceptors: List<Any>,
    override val maxRetries: Int,
    val batchSize: Int,
    val flushInterval: Long,
    val eventConfig: AdZolagusParams,
) : ZolagusConfig {

    /**
     * T fixes the interceptor type the caller passes. The list is stored as List<Any>, and
     * ZolagusServiceLocator keeps only the okhttp Interceptor entries when it builds its client.
     */
    class Builder<T : Any> {
        private var enabled = false
        private var debug = false
        private var logger = ZTrackerLogger.default()
        private var endpoint = ""
        private var interceptors: List<T> = emptyList()
        private var maxRetries = 0
        /**
         * This becomes flushInterval; unless it is set, the heartbeat is 30 seconds.
         */
        private var heartbeatMs = 30_000L
        private var paramsBuilder: (AdZolagusParams.Builder) -> Unit = {}

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setLogger(logger: ZTrackerLogger) = apply { this.logger = logger }
        fun setEndpoint(endpoint: String) = apply { this.endpoint = endpoint }
        fun setInterceptors(interceptors: List<T>) = apply { this.interceptors = interceptors }
        fun setHeartbeatMs(heartbeatMs: Long) = apply { this.heartbeatMs = heartbeatMs }
        fun setMaxRetries(maxRetries: Int) = apply { this.maxRetries = maxRetries }
        fun setParamsBuilder(paramsBuilder: (AdZolagusParams.Builder) -> Unit) = apply { this.paramsBuilder = paramsBuilder }

        /**
         * The batch size is fixed at 1 and has no setter. Under BaseZolagusTracker's rule stored
         * >= batchSize, that means every tracked event starts a flush. maxRetries stays 0 unless
         * set, which ZolagusRemoteSource treats as a single post.
         */
        fun build() = AdZolagusConfig(
            enabled, debug, logger, endpoint, interceptors, maxRetries, 1, heartbeatMs,
            AdZolagusParams.Builder().apply(paramsBuilder).build()
        )
    }
}

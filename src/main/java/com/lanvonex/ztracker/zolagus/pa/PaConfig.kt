/*
 * Holds the PA tracker's settings and builds them fluently. build() runs the params lambda on a
 * fresh PaParams.Builder to make params, and maxRetries keeps the ZolagusConfig default of 0.
 */
package com.lanvonex.ztracker.zolagus.pa

import com.lanvonex.ztracker.zolagus.core.ZolagusConfig
import trackerlogging.ZTrackerLogger

/**
 * The PA tracker's setup: batches of at least [minSendBatchSize] events, or whatever is stored
 * every [batchSendIntervalInMilliseconds], go to [endpoint].
 */
data class PaConfig(
    override val isEnabled: Boolean,
    override val isDebug: Boolean,
    override val logger: ZTrackerLogger,
    override val endpoint: String,
    override val interceptors: List<Any>,
    val minSendBatchSize: Int,
    val batchSendIntervalInMilliseconds: Long,
    val params: PaParams,
) : ZolagusConfig {

    /**
     * T is the interceptor type of the caller's list, which is stored as List<Any>.
     * ZolagusServiceLocator keeps only the okhttp Interceptor entries for its client.
     */
    class Builder<T : Any> {
        private var enabled = false
        private var debug = false
        private var logger = ZTrackerLogger.default()
        private var endpoint = ""
        private var interceptors: List<T> = emptyList()
        /**
         * Without the setters, a batch is 10 events and the interval is 60 seconds. These values
         * become minSendBatchSize and batchSendIntervalInMilliseconds.
         */
        private var batchSize = 10
        private var flushIntervalMs = 60_000L
        private var paramsBuilder: (PaParams.Builder) -> Unit = {}

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setLogger(logger: ZTrackerLogger) = apply { this.logger = logger }
        fun setEndpoint(endpoint: String) = apply { this.endpoint = endpoint }
        fun setInterceptors(interceptors: List<T>) = apply { this.interceptors = interceptors }
        fun setBatchSize(batchSize: Int) = apply { this.batchSize = batchSize }
        fun setFlushIntervalMs(flushIntervalMs: Long) = apply { this.flushIntervalMs = flushIntervalMs }
        fun setParamsBuilder(paramsBuilder: (PaParams.Builder) -> Unit) = apply { this.paramsBuilder = paramsBuilder }

        /**
         * Each build makes a new PaParams from paramsBuilder, so a later setParamsBuilder affects
         * only configs built after it.
         */
        fun build() = PaConfig(
            enabled, debug, logger, endpoint, interceptors, batchSize, flushIntervalMs,
            PaParams.Builder().apply(paramsBuilder).build()
        )
    }
}

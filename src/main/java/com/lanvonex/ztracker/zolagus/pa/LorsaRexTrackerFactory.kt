package com.lanvonex.ztracker.zolagus.pa

import analytics.AnalyticsParamsEncoder
import android.content.Context
import context.ContextProvider
import lorsarex.di.LorsaRexServiceLocator
import lorsarex.tracker.TrackerFactory
import okhttp3.Interceptor

/**
 * Builds the PA tracker: the config that [configure] sets up goes into the PA service locator
 * (event store on the application context); a disabled config gives the no-op tracker.
 */
object LorsaRexTrackerFactory {
    @JvmStatic
    fun create(context: Context, configure: (PaConfig.Builder<Interceptor>) -> Unit): LorsaRexTracker {
        val config = PaConfig.Builder<Interceptor>().apply(configure).build()
        with(LorsaRexServiceLocator) {
            register(PaConfig::class) { config }
            register(ContextProvider::class) { ContextProvider(context) }
            register(AnalyticsParamsEncoder::class) { AnalyticsParamsEncoder(get()) }
            init()
            return TrackerFactory(config, config.params, get(), get()).createTracker()
        }
    }
}

package com.lanvonex.ztracker.zolagus.ad

import ad.zolagus.locator.AdZolagusServiceLocator
import ad.zolagus.tracker.AdZolagusTrackerFactory
import analytics.AnalyticsParamsEncoder
import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import com.lanvonex.ztracker.zolagus.core.source.remote.ZolagusRemoteSource
import database.AndroidSqlDriver
import okhttp3.Interceptor

/**
 * Builds the ad tracker: the config that [configure] sets up goes into the ad tracker's service
 * locator, with the event store in "ad_zolagus_events.db"; a disabled config gives the no-op tracker.
 */
object AdTrackerFactory {
    @JvmStatic
    fun create(context: Context, configure: (AdZolagusConfig.Builder<Interceptor>) -> Unit): AdZolagusTracker {
        val config = AdZolagusConfig.Builder<Interceptor>().apply(configure).build()
        with(AdZolagusServiceLocator) {
            register(AdZolagusConfig::class) { config }
            register(SqlDriver::class) { AndroidSqlDriver(context.applicationContext ?: context, "ad_zolagus_events.db") }
            register(AnalyticsParamsEncoder::class) { AnalyticsParamsEncoder(get()) }
            init()
            return AdZolagusTrackerFactory(config, config.eventConfig, get<ZolagusRemoteSource>(), get()).create()
        }
    }
}

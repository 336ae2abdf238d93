/*
 * Wires the ad tracker from three pieces. isAdTrackerEnabled picks the on/off flag.
 * createAdZolagusParamsConfigurer and createAdTrackerConfigurer return lambdas that fill the
 * params and config builders. createAdTracker passes the config lambda to AdTrackerFactory. The
 * lambdas do nothing until a builder is given to them, so dev settings are read at that point, not
 * when the lambda is created.
 */
package com.lanvonex.core.dagger.application

import android.content.Context
import com.lanvonex.android.coremodule.AppConfig
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.ztracker.zolagus.ad.AdZolagusConfig
import com.lanvonex.ztracker.zolagus.ad.AdZolagusParams
import com.lanvonex.ztracker.zolagus.ad.AdTrackerFactory
import analytics.events.TrackerRegistry
import okhttp3.Interceptor
import analytics.AnalyticsSink
import trackerapi.TrackerComponent
import trackerlogging.ZTrackerLogger

class AdTrackerModule {

    /**
     * Registers the runtime class of the created component, not the instance, with TrackerRegistry
     * before returning the component.
     */
    fun createAdTracker(
        context: Context,
        configBuilderAd: (AdZolagusConfig.Builder<Interceptor>) -> Unit
    ): TrackerComponent = AdTrackerFactory.create(context, configBuilderAd)
        .also { TrackerRegistry.setAdTrackers(it::class) }

    fun createAdTrackerConfigurer(
        isAdTrackerEnabled: Boolean,
        buildConfigProvider: AppConfig,
        adZolagusTrackerParamsBuilder: (AdZolagusParams.Builder) -> Unit,
        devSettingsHelper: AnalyticsSink,
        zTrackerLogger: ZTrackerLogger
    ): (AdZolagusConfig.Builder<Interceptor>) -> Unit {
        return { adTrackerBuilder ->
            with(adTrackerBuilder) {
                setEnabled(isAdTrackerEnabled)
                setDebug(buildConfigProvider.isDebug())
                // Minutes become milliseconds, e.g. 5 gives 5 * 60 * 1000 = 300000; a null value
                // skips the setter entirely.
                devSettingsHelper.heartbeatMinutes?.let { setHeartbeatMs(it * 60 * 1000L) }
                devSettingsHelper.maxRetries?.let { setMaxRetries(it) }
                setLogger(zTrackerLogger)
                setParamsBuilder(adZolagusTrackerParamsBuilder)
                // A non-null interceptor becomes the only entry in the list; with null,
                // setInterceptors is not called at all.
                devSettingsHelper.interceptor?.apply {
                    setInterceptors(listOf(this))
                }

                // The staging choice is only a default: the system property check that follows
                // runs afterwards and overrides it when set.
                if (devSettingsHelper.isStaging) {
                    setEndpoint("https://events-staging.adtracking.example/ad_events")
                } else {
                    setEndpoint("https://events.adtracking.example/ad_events")
                }
                // A "zapi.url" setting (the backend stand-in's, see ZapiUrlProvider) takes the events instead.
                System.getProperty("zapi.url")?.let { setEndpoint(it + "ad_events") }
            }
        }
    }

    fun createAdZolagusParamsConfigurer(variant: DefaultTenantConfig): (AdZolagusParams.Builder) -> Unit = { adZolagusParamsBuilder ->
        adZolagusParamsBuilder.setVariantId(variant.variantId.toInt())
    }

    /**
     * Release builds always use the variant default, while debug builds let a non-null
     * adTrackerOverride win, e.g. override false with default true gives false.
     */
    fun isAdTrackerEnabled(
        buildConfigProvider: AppConfig,
        devSettingsHelper: AnalyticsSink,
        variant: DefaultTenantConfig
    ): Boolean = if (!buildConfigProvider.isDebug()) {
        variant.isAdTrackerDefault
    } else {
        devSettingsHelper.adTrackerOverride ?: variant.isAdTrackerDefault
    }
}

/*
 * Builds and configures the event tracker. isZTrackerEnabled decides whether tracking is on.
 * createPaParamsBuilder and createPaConfigBuilder return lambdas that fill the tracker's parameter
 * and configuration builders. createLorsaRexTracker creates the tracker from the configuration
 * lambda. The flag and the params lambda must exist before the config lambda that embeds them, and
 * that lambda before the tracker. The lambdas read settings, preferences and session state when
 * invoked, not when created. After creation, the tracker refreshes its session id on each login.
 */
package com.lanvonex.core.dagger.application

import analytics.events.TrackerRegistry
import android.content.Context
import com.lanvonex.android.coremodule.AppConfig
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.util.RxUtil
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import com.lanvonex.ztracker.zolagus.pa.PaConfig
import com.lanvonex.ztracker.zolagus.pa.PaParams
import com.lanvonex.ztracker.zolagus.pa.LorsaRexTrackerFactory
import analytics.AnalyticsSink
import trackerlogging.ZTrackerLogger
import okhttp3.Interceptor
import scheduling.Schedulers
import com.lanvonex.ztracker.zolagus.pa.LorsaRexTracker
import useragent.ZapiUserAgentProvider
import session.ZSessionManager

/**
 * Each call to createLorsaRexTracker creates another tracker and another session-status
 * subscription.
 */
class ZolagusTrackerModule {

    /**
     * Returns an empty UUID instead of creating one only when none is stored yet and the variant
     * is both start-over and white-label. Example: such a variant with nothing stored gets an
     * empty value. Once a UUID is stored, it is returned for every variant.
     */
    private fun resolveUuid(
        variant: DefaultTenantConfig,
        appPrefs: AppSettings,
    ): String {
        val shouldCreate = variant.isStartOver && variant.isWhiteLabel
        if (!appPrefs.hasUuid() && shouldCreate) {
            return ""
        }
        return appPrefs.getOrCreateUuid()
    }

    fun isZTrackerEnabled(
        buildConfigProvider: AppConfig,
        devSettingsHelper: AnalyticsSink,
        variant: DefaultTenantConfig,
    ): Boolean {
        // Only debug builds honour the developer override, and a null override falls back to the
        // variant default. Release builds always use that default.
        return if (buildConfigProvider.isDebug()) {
            devSettingsHelper.getZTrackerOverride() ?: variant.isZTrackerDefault
        } else {
            variant.isZTrackerDefault
        }
    }

    fun createPaConfigBuilder(
        isZTrackerEnabled: Boolean,
        buildConfigProvider: AppConfig,
        lorsaRexTrackerParamsBuilder: (PaParams.Builder) -> Unit,
        devSettingsHelper: AnalyticsSink,
        zTrackerLogger: ZTrackerLogger,
    ): (PaConfig.Builder<Interceptor>) -> Unit =
        fun(paConfigBuilder: PaConfig.Builder<Interceptor>) {
            paConfigBuilder.setEnabled(isZTrackerEnabled)
            paConfigBuilder.setDebug(buildConfigProvider.isDebug())
            devSettingsHelper.getFlushIntervalMinutes()?.let {
                // The developer setting is in minutes and is converted to milliseconds. For
                // example, 5 becomes 5 * 60 * 1000 = 300000. Without a setting, no interval is set
                // here.
                paConfigBuilder.setFlushIntervalMs(it * 60 * 1000L)
            }
            // Batch size is set only when the developer setting is non-null.
            devSettingsHelper.getBatchSize()?.let { paConfigBuilder.setBatchSize(it) }
            paConfigBuilder.setLogger(zTrackerLogger)
            paConfigBuilder.setParamsBuilder(lorsaRexTrackerParamsBuilder)
            // A proxy interceptor, when present, becomes the only interceptor in the list;
            // otherwise setInterceptors is not called.
            devSettingsHelper.getProxyInterceptor()?.let {
                paConfigBuilder.setInterceptors(listOf(it))
            }
            // The developer staging flag picks between the two endpoints. The property check below
            // runs afterwards, so it replaces whichever was chosen. The property value has the
            // suffix appended with no separator added.
            paConfigBuilder.setEndpoint(
                if (devSettingsHelper.isStaging) {
                    "https://events-staging.tracking.example/pa_events"
                } else {
                    "https://events.tracking.example/pa_events"
                }
            )
            // A "zapi.url" setting (the backend stand-in's, see ZapiUrlProvider) takes the events instead.
            System.getProperty("zapi.url")?.let { paConfigBuilder.setEndpoint(it + "pa_events") }
        }

    fun createPaParamsBuilder(
        buildConfigProvider: AppConfig,
        variant: DefaultTenantConfig,
        deviceIdentifier: DeviceIdentifier,
        zapiUserAgentProvider: ZapiUserAgentProvider,
        appPrefs: AppSettings,
        zSessionManager: ZSessionManager,
    ): (PaParams.Builder) -> Unit = fun(paParamsBuilder: PaParams.Builder) {
        paParamsBuilder.setVariant(variant.variantId.toInt())
        paParamsBuilder.setAppVersion(buildConfigProvider.getVersionName())
        paParamsBuilder.setDeviceId(deviceIdentifier.getDeviceIdentifier())
        paParamsBuilder.setUserAgent(zapiUserAgentProvider.getUserAgent())
        // resolveUuid runs on each invocation of this lambda, so a UUID stored later is seen the
        // next time the lambda runs.
        paParamsBuilder.setUuid2(resolveUuid(variant, appPrefs))
        // With no session yet this sends an empty id. The LoggedIn subscription in
        // createLorsaRexTracker fills it in later.
        paParamsBuilder.setSessionId(zSessionManager.sessionInfo?.sessionId ?: "")
    }

    fun createLorsaRexTracker(
        context: Context,
        configBuilderPa: (PaConfig.Builder<Interceptor>) -> Unit,
        zSessionManager: ZSessionManager,
    ): LorsaRexTracker {
        // The config lambda is handed to the factory, which decides when it runs. Through it, the
        // params lambda reaches the tracker.
        val lorsaRexTracker = LorsaRexTrackerFactory
            .create(context, configBuilderPa)
        // Registers the tracker's class, not the instance, with TrackerRegistry.
        TrackerRegistry.setPaTrackers(lorsaRexTracker::class)

        // Subscription work is moved to the io scheduler. The status stream comes from the same
        // session manager that supplied the initial session id.
        val sessionStatusUpdates = zSessionManager.observeSessionStatus()
            .subscribeOn(Schedulers.io())
        RxUtil.subscribe(sessionStatusUpdates) {
            // Only LoggedIn updates the tracker, and a LoggedIn with a null session id sets an
            // empty one. Every other status leaves the last session id in place.
            when (it) {
                is SessionStatus.LoggedIn -> {
                    lorsaRexTracker.updateParams { builder ->
                        builder.setSessionId(
                            it.sessionInfo.sessionId ?: ""
                        )
                    }
                }
                else -> Unit
            }
        }

        return lorsaRexTracker
    }
}

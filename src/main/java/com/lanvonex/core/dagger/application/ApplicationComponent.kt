/*
 * Declares the accessors through which the application-wide object graph hands out shared
 * services, repositories, formatters, network clients and tracking objects. It also declares three
 * methods that work on instances created outside the graph: a view, a service object and the
 * application. What each getter returns is fixed by its declared type, not its name. For example,
 * getMediaLoader yields a Gt12AdMarkersEligibility and getLicenseProvider a ResourceStrings. Some
 * imports are aliases, so different getters can declare the same type.
 */
package com.lanvonex.core.dagger.application

import gt12.Gt12AdMarkersChecker
import gt12.Gt12AdMarkersEligibility
import android.app.Application
import android.content.ContentResolver
import android.content.res.Resources
import appservice.AppService
import com.lanvonex.android.coremodule.AppConfig
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.CompositeLogger
import com.lanvonex.android.coremodule.util.PlayServicesChecker
import com.lanvonex.core.AppSettings
import com.lanvonex.core.ChannelSessionCache
import com.lanvonex.core.CoreApplication
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.external.ExternalComponent
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository
import com.lanvonex.core.component.language.LanguageManager
import com.lanvonex.core.component.progress.repository.OsdProgressRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.recording.RecordedSeriesRepository
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.component.recording.RecordingStateMapper
import com.lanvonex.core.contentaggregation.ContentAggregation
import com.lanvonex.core.epg.DbEpgDataSource
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.epg.ZapiEpgDataSource
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.player.PlayerControls
import com.lanvonex.core.provider.AdIdProvider
import com.lanvonex.core.provider.ProgramInfoHolder
import com.lanvonex.core.service.ZapiService
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.service.retrofit.SessionService
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.PendingTracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.android.coremodule.util.AndroidOsProvider as CoreUtil
import com.lanvonex.core.util.ProgramDateFormatter
import com.lanvonex.core.util.SessionCleaner
import com.lanvonex.core.views.VpView
import com.lanvonex.playbacksdk.device.DeviceCapabilities
import analytics.AnalyticsSink
import download.DownloadDataSource
import app.featureflags.FeatureFlags as FeatureFlagsSource
import app.featureflags.FeatureFlags
import rxprefs.RxPreferenceStore as PreferenceStore
import app.replay.WatchReplayApi
import retrofit2.Retrofit
import state.holder.StateHolder
import tracking.Tracker
import app.ui.DateFormatter
import app.ui.LocalBroadcaster
import app.ui.ResourceStrings
import app.ui.ToastHandler
import app.vod2.VodApi
import connectivity.CacheWarmer
import session.ZSessionManager

/**
 * Getters declared with a trailing question mark may return null, and callers must check before
 * use. The others declare a non-null type.
 */
interface ApplicationComponent {
    /**
     * The result type is a nullable Gt12AdMarkersEligibility, despite the loader-style name.
     */
    fun getMediaLoader(): Gt12AdMarkersEligibility?
    fun getDownloadManager(): WatchReplayApi?
    fun getMediaPlayerFactory(): Gt12AdMarkersChecker?
    fun getPlaybackDevice(): DeviceCapabilities?
    fun getFeatureFlags(): FeatureFlagsSource?
    fun getVodStatus(): VodStatusRepository
    /**
     * Returns ResourceStrings as a non-null value, unlike most neighbouring getters.
     */
    fun getLicenseProvider(): ResourceStrings
    fun getUserAgentProvider(): CacheWarmer?
    fun getAppService(): AppService?
    fun getTimeUtil(): PlayServicesChecker?
    fun getProgramDateFormatter(): ProgramDateFormatter?
    fun getPlaybackStore(): StateHolder?
    fun getEventTracker(): VodApi?
    fun getCastController(): CastWrapper
    /**
     * CoreUtil is an import alias of AndroidOsProvider, so this getter and getCoreUtilProvider
     * declare the same type. The alias changes nothing at runtime.
     */
    fun getCoreUtil(): CoreUtil
    fun getAppPrefs(): AppSettings?

    /** The app's restart (ApplicationModule2.createLaunchAction), run after an environment change. */
    fun getLaunchAction(): launch.LaunchActions.Action
    fun getResources(): Resources
    fun getConfigProvider(): DownloadDataSource?
    fun getContentResolver(): ContentResolver

    fun getApplication(): Application
    fun getNavigationProvider(): ToastHandler

    fun getVariant(): DefaultTenantConfig
    fun getDeviceIdentifier(): DeviceIdentifier

    fun getTrackingCenter(): TrackingDispatcher
    fun getRetrofit(): Retrofit

    /**
     * The declared type is CompositeLogger, so callers receive a logger here.
     */
    fun getFileUtil(): CompositeLogger

    /**
     * The declared type is AnalyticsSink, the same type ZolagusTrackerModule reads developer
     * overrides from.
     */
    fun getDevSettingsHelper(): AnalyticsSink

    fun getProgressLocalStore(): OsdProgressRepository
    fun getCacheProvider(): LocalBroadcaster?

    fun getExternalComponent(): ExternalComponent

    fun getProfileProvider(): FeatureFlags?

    fun getAppInfo(): ChannelSessionCache?

    fun getCoreUtilProvider(): AndroidOsProvider

    fun getDorvaZaProvider(): DorvaZaDataSourceProvider

    fun getRetrofitLoader(): SessionService

    fun getRetrofitApi(): ApiClient

    fun getStatusService(): ZapiService2

    fun getEpgCache(): EpgRepository

    fun getEpgManager(): DbEpgDataSource

    fun getContentAggregation(): ContentAggregation

    fun getContentProvider(): AdIdProvider

    fun getBuildConfigProvider(): AppConfig

    fun getPreferenceStore(): PreferenceStore

    fun getPlayerController(): PlayerControls

    fun getStreamStartupTracker(): com.lanvonex.core.player.StreamStartupTracker

    fun getEventTracking(): PendingTracking

    /**
     * Takes a VpView built elsewhere and returns nothing, so any effect lands on the passed
     * instance. It has to run before the view relies on what it sets.
     */
    fun injectVpView(component: VpView)

    /**
     * Same in-place pattern for an existing ZapiService object.
     */
    fun injectZapiService(zapiService: ZapiService)

    fun getLanguageManager(): LanguageManager?

    fun getProgressRepository(): ProgressRepository

    fun getRecordingComponent(): RecordingDataSource

    fun getRecordingScheduler(): RecordingStateMapper?

    fun getSchedulers(): SessionCleaner

    fun getLocalRecordingData(): LocalRecordingRepository

    fun getProviderRegistry(): ProgramInfoHolder

    fun getSessionManager(): ZSessionManager
    /**
     * The declared type is a nullable DateFormatter, the type PlayerModule passes to
     * AdsLoaderFactory as localeProvider.
     */
    fun getDownloadCache(): DateFormatter?

    fun getChannelRepository(): ZapiEpgDataSource

    fun getSubscriptionTracker(): Tracker

    fun getRecordingRepository(): RecordedSeriesRepository

    fun getWatchlistRepository(): WatchlistRepository

    /**
     * Same in-place pattern, applied to the CoreApplication instance itself rather than to an
     * object the graph creates.
     */
    fun injectPlayerCallbacks(app: CoreApplication)
}

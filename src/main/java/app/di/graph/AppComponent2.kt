/*
 * Declares the app-wide dependencies the rest of the program can read: platform objects such as
 * Application, Context, Resources and ContentResolver, plus configuration, repositories, services,
 * trackers and helpers. Every member is an abstract property getter except one function. It holds
 * no state and no logic, so whatever implements it decides how and when each object is created. A
 * caller receives the declared type regardless of the property name, so pick members by type.
 */
package app.di.graph

import android.app.Application
import android.content.Context
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.LayoutInflater
import app.cache.CacheManager
import analytics.AnalyticsSink
import download.DownloadDataSource
import app.featureflags.FeatureFlags
import app.replay.WatchReplayApi
import session.ZSessionManager
import app.ui.DateFormatter
import app.ui.DialogHelper
import app.ui.LocalBroadcaster
import app.ui.ToastHandler
import app.vod2.VodApi
import connectivity.CacheWarmer
import tracking.Tracker
import gt12.Gt12AdMarkersEligibility
import com.lanvonex.android.coremodule.AppConfig
import com.lanvonex.android.coremodule.util.CompositeLogger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.ChannelSessionCache
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.external.ExternalComponent as ExternalRepository
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository
import com.lanvonex.core.component.language.LanguageManager as LanguageRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.recording.RecordedSeriesRepository
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.component.recording.RecordingStateMapper
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.contentaggregation.ContentAggregation as ContentAggregator
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider
import com.lanvonex.core.player.PlayerControls
import com.lanvonex.core.provider.AdIdProvider
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.service.retrofit.SessionService
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.PendingTracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.android.coremodule.util.AndroidOsProvider as CoreUtil
import com.lanvonex.core.util.ProgramDateFormatter
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.util.SessionCleaner

interface AppComponent2 {

    val application: Application
    val context: Context
    val resources: Resources
    val deviceUtils: CoreUtil
    val inflater: LayoutInflater
    /**
     * AnalyticsSink is also the input type of ActivityModule's in-app message config provider.
     */
    val devSettingsHelper: AnalyticsSink
    /**
     * Returns AppSettings, not the FeatureFlags type, which messagingHelper exposes instead.
     */
    val featureFlags: AppSettings
    val packageManager: PackageManager
    val variant: DefaultTenantConfig
    val contentAggregator: ContentAggregator
    val castManager: CastWrapper
    val clock: ProgramInfoHelper
    val utilsPrefs: ProgramDateFormatter
    val cacheManager: CacheManager
    /**
     * Two service interfaces are exposed: ZapiService2 here and SessionService through apiClient,
     * with ApiClient through retrofitFactory.
     */
    val apiService: ZapiService2
    val progressRepository: ProgressRepository
    val vodStatusComponent: VodStatusRepository
    val watchlistComponent: WatchlistRepository
    val externalComponent: ExternalRepository
    val languageComponent: LanguageRepository
    val epgComponent: EpgRepository
    val localRecordingStore: LocalRecordingRepository
    val recordingComponent: RecordingDataSource
    /**
     * recordingRepository returns RecordingStateMapper and recordingTracker returns
     * RecordedSeriesRepository, so choose by type when wiring recording features.
     */
    val recordingRepository: RecordingStateMapper
    val recordingTracker: RecordedSeriesRepository
    val settingsRepository: LocalBroadcaster
    val sessionRepository: ChannelSessionCache
    val sessionManager: VodApi
    /**
     * The only member declared as a function, so callers invoke dorvaZaProvider() rather than
     * reading a property.
     */
    fun dorvaZaProvider(): DorvaZaDataSourceProvider
    val playbackProvider: PlayerControls
    val platformInfo: AppConfig
    val pushManager: ZSessionManager
    val trackingManager: PendingTracking
    val authProvider: DownloadDataSource
    val retrofitFactory: ApiClient
    /**
     * Two tracking types are exposed: TrackingDispatcher here and Tracker through zTracker;
     * ActivityModule's in-app message manager takes the Tracker one.
     */
    val tracker: TrackingDispatcher
    val zTracker: Tracker
    val contentResolver: ContentResolver
    val timeProvider: SessionCleaner
    val adTracker: CacheWarmer
    val playerBridge: Gt12AdMarkersEligibility
    val preferences: ToastHandler
    val apiClient: SessionService
    val providerRepository: AdIdProvider
    val streamingConfig: WatchReplayApi
    val featureGate: DateFormatter
    val preferenceStore: DialogHelper
    val messagingHelper: FeatureFlags
    /**
     * Returns a CompositeLogger, whatever the member name suggests.
     */
    val networkMonitor: CompositeLogger
}

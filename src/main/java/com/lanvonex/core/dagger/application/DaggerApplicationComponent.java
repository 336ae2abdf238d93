/*
 * Builds the application's object graph. A Builder takes the two stateful modules, and
 * ApplicationComponentImpl creates the stateless ones itself. initialize then wires one provider
 * per binding, each made from the providers of its dependencies, and the lambdas there run only
 * when their provider's get() is first called. After that the same object is returned to every
 * caller, whether it asks through an AppComponent getter, an inject method or another binding.
 * CoreApplication and MobileApp receive their fields through injectCoreApplication, with the push
 * manager deferred behind a Lazy.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.views.VpView;
import com.lanvonex.core.views.VpViewBindings;
import com.lanvonex.mobile.MobileApp;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The application component, written by hand as Dagger would generate it. CoreApplication sets
 * ApplicationModule3 and PlayerModule on the builder; the other modules have no state and are
 * created here. Every binding is held once per component (application scope).
 */
public final class DaggerApplicationComponent {
  /**
   * Not instantiated. Components are created through builder().build().
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a fresh Builder. Each build() makes a separate component whose scoped
   * objects are not shared with any other component.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationModule3() is called, and build() refuses to run while it is
     * still null.
     */
    private ApplicationModule3 applicationModule3;

    private PlayerModule playerModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException here for a null module, so the
     * mistake shows at the call site rather than in build(). A second call replaces the first
     * module.
     */
    public Builder applicationModule3(ApplicationModule3 applicationModule3) {
      this.applicationModule3 = Preconditions.checkNotNull(applicationModule3);
      return this;
    }

    /**
     * Same rule as applicationModule3(): a null value throws at once and a later call wins. This
     * module supplies the adaptive track selection factory and the ads loader factory below.
     */
    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing module class. For
     * example, calling build() after only applicationModule3() fails on PlayerModule.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule3, ApplicationModule3.class);
      Preconditions.checkBuilderRequirement(playerModule, PlayerModule.class);
      return new ApplicationComponentImpl(applicationModule3, playerModule);
    }
  }

  /**
   * Holds the modules and one provider field per binding. DoubleCheck runs each wrapped factory at
   * most once under a lock and then hands the cached object to every caller on any thread.
   */
  private static final class ApplicationComponentImpl implements AppComponent {
    /**
     * Passed in from the builder. It supplies the Context, Application, preferences, Room database
     * and many other bindings below.
     */
    private final ApplicationModule3 applicationModule3;

    private final PlayerModule playerModule;

    /**
     * These modules hold no state. Field initializers run before the constructor body, so they
     * exist by the time initialize uses them.
     */
    private final ApplicationModule applicationModule = new ApplicationModule();

    private final ApplicationModule2 applicationModule2 = new ApplicationModule2();

    private final NetworkModule networkModule = new NetworkModule();

    private final AdTrackerModule adTrackerModule = new AdTrackerModule();

    private final ZolagusTrackerModule zolagusTrackerModule = new ZolagusTrackerModule();

    private final MediaInfoModule mediaInfoModule = new MediaInfoModule();

    private final CastModule castModule = new CastModule();

    private final VariantModule variantModule = new VariantModule();

    /**
     * Source of the offline download tracker, the LPVR storage manager, offline storage access and
     * the DorvaZa data source provider. Each of those bindings reads this one module instance.
     */
    private final app.dorvaza.DorvaZaModule dorvaZaModule = new app.dorvaza.DorvaZaModule();

    /**
     * Read only by the feature flag lambdas in initialize, together with sessionDataSourceModule
     * on the next line.
     */
    private final app.di.FeatureFlagModule featureFlagModule = new app.di.FeatureFlagModule();
    private final app.di.SessionDataSourceModule sessionDataSourceModule = new app.di.SessionDataSourceModule();

    /**
     * Each provider field below is assigned once, in initialize. Getters, inject methods and other
     * providers read it afterwards.
     */
    private Provider<android.content.Context> contextProvider;
    private Provider<androidx.localbroadcastmanager.content.LocalBroadcastManager> localBroadcastManagerProvider;
    private Provider<android.app.Application> applicationProvider;
    private Provider<com.franmontiel.persistentcookiejar.PersistentCookieJar> persistentCookieJarProvider;
    private Provider<javax.net.SocketFactory> socketFactoryProvider;
    private Provider<com.google.gson.Gson> gsonProvider;
    private Provider<zapi.ZapiExceptionFactory> zapiExceptionFactoryProvider;
    private Provider<interceptor.ZapiErrorInterceptor> zapiErrorInterceptorProvider;
    private Provider<interceptor.ResultInterceptor> resultInterceptorProvider;
    private Provider<com.lanvonex.android.coremodule.AppConfig> appConfigProvider;
    private Provider<useragent.ZapiUserAgentProvider> zapiUserAgentProviderProvider;
    private Provider<analytics.AnalyticsSink> analyticsSinkProvider;
    private Provider<okhttp3.OkHttpClient> okHttpClientProvider;
    private Provider<android.content.SharedPreferences> sharedPreferencesProvider;
    private Provider<device.identity.UuidGenerator> uuidGeneratorProvider;
    private Provider<device.identity.DeviceIdProvider> deviceIdProviderProvider;
    private Provider<com.lanvonex.core.AppSettings> appSettingsProvider;
    private Provider<tenants.TenantsPrefs> tenantsPrefsProvider;
    private Provider<com.lanvonex.core.DefaultTenantConfig> defaultTenantConfigProvider;
    private Provider<com.lanvonex.core.provider.ZapiUrlProvider> zapiUrlProviderProvider;
    private Provider<android.webkit.CookieManager> cookieManagerProvider;
    private Provider<com.lanvonex.android.coremodule.util.AndroidOsProvider> androidOsProviderProvider;
    private Provider<com.lanvonex.core.provider.CookieHelper> cookieHelperProvider;
    private Provider<timeshift.TimeshiftLicenceIdCache> timeshiftLicenceIdCacheProvider;
    private Provider<com.lanvonex.core.component.consents.ConsentsComponent> consentsComponentProvider;
    private Provider<nielsen.NielsenTracker> nielsenTrackerProvider;
    private Provider<sdk.SdkConfig> sdkConfigProvider;
    private Provider<settings.ApiSettings> apiSettingsProvider;
    private Provider<session.ZSessionManager> zSessionManagerProvider;
    private Provider<retrofit2.Retrofit> retrofitProvider;
    private Provider<com.lanvonex.core.service.retrofit.ZapiService2> zapiService2Provider;
    private Provider<com.lanvonex.core.prefs.CatalogPrefs> catalogPrefsProvider;
    private Provider<com.google.android.gms.common.GoogleApiAvailability> googleApiAvailabilityProvider;
    private Provider<com.lanvonex.android.coremodule.util.PlayServicesChecker> playServicesCheckerProvider;
    private Provider<com.lanvonex.ssomanager.SsoConfig> ssoConfigProvider;
    private Provider<com.lanvonex.ssomanager.SsoManager> ssoManagerProvider;
    private Provider<com.lanvonex.core.util.SessionCleaner> sessionCleanerProvider;
    private Provider<com.lanvonex.core.model.DeviceIdentifier> deviceIdentifierProvider;
    private Provider<app.ui.TimeProvider> timeProviderProvider;
    private Provider<flags.FeatureFlagResolver> featureFlagRepositoryProvider;
    private Provider<app.featureflags.FeatureFlags> featureFlagsProvider;
    private Provider<com.lanvonex.core.tracking.SessionInfoProvider> sessionInfoProviderProvider;
    private Provider<com.lanvonex.core.tracking.AdjustTracker> adjustTrackerProvider;
    private Provider<com.lanvonex.core.tracking.BrazeProvider> brazeProviderProvider;
    private Provider<com.lanvonex.core.tracking.BrazeTracker> brazeTrackerProvider;
    private Provider<com.lanvonex.core.tracking.AnalyticsLogger> analyticsLoggerProvider;
    private Provider<com.lanvonex.core.tracking.AnalyticsTracker> analyticsTrackerProvider;
    private Provider<java.util.Set<com.lanvonex.core.tracking.TrackingReporter>> setTrackingReporterProvider;
    private Provider<com.lanvonex.core.tracking.TrackingDispatcher> trackingDispatcherProvider;
    private Provider<app.ui.LocalBroadcaster> localBroadcasterProvider;
    private Provider<com.lanvonex.core.provider.LooperProvider> looperProviderProvider;
    private Provider<advertising.AdvertisingIdProvider> advertisingIdProviderProvider;
    private Provider<android.content.res.Resources> resourcesProvider;
    private Provider<app.ui.DateFormatter> dateFormatterProvider;
    private Provider<json.GsonFactory> gsonFactoryProvider;
    private Provider<com.lanvonex.core.prefs.SettingsPrefs> settingsPrefsProvider;
    private Provider<com.lanvonex.core.component.consents.ConsentsStore> consentsStoreProvider;
    private Provider<com.lanvonex.core.ChannelSessionCache> channelSessionCacheProvider;
    private Provider<com.lanvonex.core.component.login.LoginState> loginStateProvider;
    private Provider<android.net.ConnectivityManager> connectivityManagerProvider;
    private Provider<android.net.wifi.WifiManager> wifiManagerProvider;
    private Provider<connectivity.CacheWarmer> cacheWarmerProvider;
    private Provider<channel.ChannelQualityProvider> channelQualityProviderProvider;
    private Provider<channel.ChannelField> channelFieldProvider;
    private Provider<com.lanvonex.android.coremodule.WorkManagerProvider> workManagerProviderProvider;
    private Provider<com.lanvonex.core.component.channel.ChannelsUpdateScheduler> channelsUpdateSchedulerProvider;
    private Provider<com.lanvonex.core.epg.EpgUpdateScheduler> epgUpdateSchedulerProvider;
    private Provider<com.lanvonex.core.util.PlaylistCache> playlistCacheProvider;
    private Provider<com.lanvonex.android.iab.purchase.PurchaseClient> purchaseClientProvider;
    private Provider<com.lanvonex.core.util.CookieSynchronizer> cookieSynchronizerProvider;
    private Provider<com.lanvonex.core.component.recording.RecordedSeriesRepository> recordedSeriesRepositoryProvider;
    private Provider<recorder.RecorderIdStorage> recorderIdStorageProvider;
    private Provider<com.lanvonex.core.room.LanvonexRoomDatabase> lanvonexRoomDatabaseProvider;
    private Provider<com.lanvonex.core.epg.EpgDao> epgDaoProvider;
    private Provider<progress.ProgressDao> progressDaoProvider;
    private Provider<app.vod.cache.MediaContentCleaner> mediaContentCleanerProvider;
    private Provider<garvira.RepositoryClearer> repositoryClearerProvider;
    private Provider<com.lanvonex.core.service.retrofit.SessionService> sessionServiceProvider;
    private Provider<com.lanvonex.core.service.retrofit.ZapiErrorHandler> zapiErrorHandlerProvider;
    private Provider<com.lanvonex.core.epg.ZapiEpgInterface> zapiEpgInterfaceProvider;
    private Provider<com.lanvonex.core.epg.ZapiEpgDataSource> zapiEpgDataSourceProvider;
    private Provider<com.lanvonex.core.epg.EpgConverter> epgConverterProvider;
    private Provider<com.lanvonex.core.epg.DbEpgDataSource> dbEpgDataSourceProvider;
    private Provider<com.lanvonex.core.epg.UpdateEpgUseCase> updateEpgUseCaseProvider;
    private Provider<com.lanvonex.core.epg.CacheTrimListener> cacheTrimListenerProvider;
    private Provider<app.consent.TcfEnabled> tcfEnabledProvider;
    private Provider<com.lanvonex.tcf.TcfConfig> tcfConfigProvider;
    private Provider<com.lanvonex.tcf.TcfManager> tcfManagerProvider;
    private Provider<com.lanvonex.core.util.ProgramInfoHelper> programInfoHelperProvider;
    private Provider<channel.ChannelData.ChannelDataFactory> channelDataFactoryProvider;
    private Provider<com.lanvonex.core.provider.ChannelCursorMapper> channelCursorMapperProvider;
    private Provider<channellist.ChannelListRepository> channelListRepositoryProvider;
    private Provider<app.session.source.SessionSource> sessionSourceProvider;
    private Provider<com.lanvonex.android.coremodule.util.Hasher> hasherProvider;
    private Provider<signing.RequestSigner> requestSignerProvider;
    private Provider<com.lanvonex.core.epg.CacheParamsManager> cacheParamsManagerProvider;
    private Provider<guide.GuideRepository> guideRepositoryProvider;
    private Provider<channel.ChannelDataSource> channelDataSourceProvider;
    private Provider<com.lanvonex.core.epg.EpgRepository> epgRepositoryProvider;
    private Provider<com.lanvonex.core.util.ImageUrlFactory> imageUrlFactoryProvider;
    private Provider<com.lanvonex.core.component.channel.ChannelLogoUrlBuilder> channelLogoUrlBuilderProvider;
    private Provider<com.lanvonex.core.cast.CastPlayableInfoMapper> castPlayableInfoMapperProvider;
    private Provider<factories.MediaInfoCustomDataFactory> mediaInfoCustomDataFactoryProvider;
    private Provider<factories.ContentIdFactory> contentIdFactoryProvider;
    private Provider<factories.MediaInfoBuilderFactory> mediaInfoBuilderFactoryProvider;
    private Provider<cast.mediainfo.MediaMetadataBuilder> mediaMetadataBuilderProvider;
    private Provider<timing.StartTimeCalculator> startTimeCalculatorProvider;
    private Provider<timing.DurationCalculator> durationCalculatorProvider;
    private Provider<cast.mediainfo.CastMediaInfoBuilder> castMediaInfoBuilderProvider;
    private Provider<com.lanvonex.core.cast.CastMediaInfoMapper> castMediaInfoMapperProvider;
    private Provider<mediaload.BuildMediaLoadRequestDataUseCase> buildMediaLoadRequestDataUseCaseProvider;
    private Provider<gt12.Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider;
    private Provider<com.lanvonex.core.cast.CastMediaLoader> castMediaLoaderProvider;
    private Provider<config.ConfigComponent> configComponentProvider;
    private Provider<app.account.AccountPinApi> accountPinApiProvider;
    private Provider<com.lanvonex.core.pin.PinRepository> pinRepositoryProvider;
    private Provider<com.lanvonex.mobile.views.zapping.ZappingFacade> zappingFacadeProvider;
    private Provider<com.lanvonex.android.coremodule.util.SimpleTimer> simpleTimerProvider;
    private Provider<com.lanvonex.core.provider.TimeSource> timeSourceProvider;
    private Provider<com.lanvonex.core.service.retrofit.ApiClient> apiClientProvider;
    private Provider<easycast.EasyCastComponent> easyCastComponentProvider;
    private Provider<com.lanvonex.easycast.CastContextProvider> castContextProviderProvider;
    private Provider<com.lanvonex.core.cast.CastSessionHelper> castSessionHelperProvider;
    private Provider<com.lanvonex.core.cast.CastEventHandler> castEventHandlerProvider;
    private Provider<app.vod2.VodApi> vodApiProvider;
    private Provider<com.lanvonex.core.model.watchintent.WatchIntentParamsValidator> watchIntentParamsValidatorProvider;
    private Provider<app.replay.WatchReplayApi> watchReplayApiProvider;
    private Provider<app.player.source.LiveChannelSource.LiveChannelSourceFactory> liveChannelSourceFactoryProvider;
    /**
     * The numbered factory providers each hold a different nested Factory type: RecordingSource,
     * ReplayPlayable, TimeshiftPlayable, VodTrailerItem, VodMovieItem, VodEpisodePlayable and
     * TimeshiftSource. WatchIntentFactory receives all of them.
     */
    private Provider<app.player.source.RecordingSource.Factory> factoryProvider;
    private Provider<app.player.source.ReplayPlayable.Factory> factoryProvider2;
    private Provider<app.player.source.TimeshiftPlayable.Factory> factoryProvider3;
    private Provider<app.player.source.VodTrailerItem.Factory> factoryProvider4;
    private Provider<com.lanvonex.core.component.hub.vod.status.VodStatusRepository> vodStatusRepositoryProvider;
    private Provider<com.lanvonex.core.model.vod.VodMovieInfoFactory> vodMovieInfoFactoryProvider;
    private Provider<app.player.source.VodMovieItem.Factory> factoryProvider5;
    private Provider<app.player.source.VodEpisodePlayable.Factory> factoryProvider6;
    private Provider<app.player.source.LocalRecordingSource.LocalRecordingSourceFactory> localRecordingSourceFactoryProvider;
    private Provider<download.DownloadDataSource> downloadDataSourceProvider;
    private Provider<state.holder.StateHolder> stateHolderProvider;
    private Provider<app.player.source.TimeshiftSource.Factory> factoryProvider7;
    private Provider<disk.DiskInfo> diskInfoProvider;
    private Provider<com.lanvonex.android.coremodule.DurationDivider> durationDividerProvider;
    private Provider<pincheck.PinCheckExceptionMapper> pinCheckExceptionMapperProvider;
    private Provider<com.lanvonex.core.pin.CheckPinUseCase> checkPinUseCaseProvider;
    /**
     * A different ZapiService2 type from the progress datasource package, not the retrofit one in
     * zapiService2Provider. The progress repository is built on this one.
     */
    private Provider<com.lanvonex.core.component.progress.datasource.zapi.ZapiService2> zapiService2Provider2;
    private Provider<com.lanvonex.core.util.ProgressUtils> progressUtilsProvider;
    private Provider<com.lanvonex.core.component.progress.repository.ProgressRepository> progressRepositoryProvider;
    private Provider<com.lanvonex.core.views.pausead.GetGt12StateUseCase> getGt12StateUseCaseProvider;
    private Provider<com.lanvonex.core.views.pausead.GetPauseAdUseCase> getPauseAdUseCaseProvider;
    private Provider<com.lanvonex.core.provider.AdIdProvider> adIdProviderProvider;
    private Provider<com.lanvonex.easycast.CastCoordinator> castCoordinatorProvider;
    private Provider<com.lanvonex.core.cast.CastWrapper> castWrapperProvider;
    private Provider<com.lanvonex.playbacksdk.device.DeviceCapabilities> deviceCapabilitiesProvider;
    private Provider<com.lanvonex.core.player.StreamingConfigurationManager> streamingConfigurationManagerProvider;
    private Provider<com.lanvonex.core.model.watchintent.WatchIntentFactory> watchIntentFactoryProvider;
    private Provider<com.lanvonex.mobile.cast.CastWatchIntentLoader> castWatchIntentLoaderProvider;
    private Provider<com.lanvonex.core.cast.CastListener> castListenerProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider> dorvaZaDataSourceProviderProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.LocalRecordingProgressUpdateUseCase> localRecordingProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.VodMovieProgressUpdateUseCase> vodMovieProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.VodEpisodeProgressUpdateUseCase> vodEpisodeProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.ReplayProgressUpdateUseCase> replayProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.core.provider.ProgramInfoHolder> programInfoHolderProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.LivePauseProgressUpdateUseCase> livePauseProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase> playableProgressUpdateUseCaseProvider;
    private Provider<com.lanvonex.mobile.cast.MobileCastManager> mobileCastManagerProvider;
    private Provider<com.lanvonex.easycast.EasyCastPlayer> easyCastPlayerProvider;
    private Provider<com.lanvonex.easycast.EasyCastPreferences> easyCastPreferencesProvider;
    private Provider<com.lanvonex.easycast.CastManager> castManagerProvider;
    private Provider<appsettings.AppSettingsProvider> appSettingsProviderProvider;
    private Provider<gt12.Gt12AdMarkersChecker> gt12AdMarkersCheckerProvider;
    private Provider<app.ui.ResourceStrings> resourceStringsProvider;
    private Provider<appservice.AppService> appServiceProvider;
    private Provider<com.lanvonex.core.util.ProgramDateFormatter> programDateFormatterProvider;
    private Provider<android.content.ContentResolver> contentResolverProvider;
    /**
     * Two Boolean bindings told apart only by their field. boolean_ad comes from AdTrackerModule
     * and boolean_pa from ZolagusTrackerModule, and trackerProvider takes both.
     */
    private Provider<Boolean> boolean_adProvider;
    private Provider<Boolean> boolean_paProvider;
    /**
     * Builder-configuring functions (Function1 on a builder, returning Unit) for the ad and pa
     * tracker parameters and configs. They feed the trackerComponent and lorsaRexTracker
     * providers.
     */
    private Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.zolagus.ad.AdZolagusParams.Builder, kotlin.Unit>> function1UnitProvider;
    private Provider<trackerlogging.ZTrackerLogger> zTrackerLoggerProvider;
    private Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.zolagus.ad.AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> function1UnitProvider2;
    private Provider<trackerapi.TrackerComponent> trackerComponentProvider;
    private Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.zolagus.pa.PaParams.Builder, kotlin.Unit>> function1UnitProvider3;
    private Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.zolagus.pa.PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> function1UnitProvider4;
    private Provider<com.lanvonex.ztracker.zolagus.pa.LorsaRexTracker> lorsaRexTrackerProvider;
    private Provider<java.util.Set<trackerapi.TrackerComponent>> setTrackerComponentProvider;
    private Provider<tracking.Tracker> trackerProvider;
    private Provider<app.ui.ToastHandler> toastHandlerProvider;
    private Provider<com.lanvonex.core.tracking.ErrorReporter> errorReporterProvider;
    private Provider<com.lanvonex.android.coremodule.util.Logger> loggerProvider;
    private Provider<com.lanvonex.android.coremodule.util.CompositeLogger> compositeLoggerProvider;
    private Provider<com.lanvonex.core.component.progress.repository.OsdProgressRepository> osdProgressRepositoryProvider;
    private Provider<com.lanvonex.core.component.external.ExternalApi> externalApiProvider;
    private Provider<com.lanvonex.core.component.external.ExternalComponent> externalComponentProvider;
    private Provider<com.lanvonex.core.contentaggregation.ContentAggregation> contentAggregationProvider;
    private Provider<rxprefs.RxPreferenceStore> rxPreferenceStoreProvider;
    private Provider<com.lanvonex.core.player.StreamStartupTracker> streamStartupTrackerProvider;
    private Provider<com.lanvonex.core.player.PlaybackSdkPlayerFeatureFlag> playbackSdkPlayerFeatureFlagProvider;
    private Provider<com.lanvonex.core.player.ExoPlayerFactory> exoPlayerFactoryProvider;
    private Provider<androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory> factoryProvider8;
    private Provider<com.lanvonex.core.player.TrackSelectorFactory> trackSelectorFactoryProvider;
    private Provider<com.lanvonex.core.player.RenderersFactoryProvider> renderersFactoryProviderProvider;
    private Provider<com.lanvonex.core.player.PlayerProvider> playerProviderProvider;
    private Provider<com.lanvonex.core.player.MediaDataSourceFactoryProvider> mediaDataSourceFactoryProviderProvider;
    private Provider<cache.provider.SimpleCacheProvider> simpleCacheProviderProvider;
    private Provider<com.lanvonex.core.player.DrmSessionManagerFactory> drmSessionManagerFactoryProvider;
    private Provider<com.lanvonex.core.player.MediaSourceBuilder> mediaSourceBuilderProvider;
    private Provider<com.lanvonex.core.player.AdsLoaderFactory> adsLoaderFactoryProvider;
    private Provider<ping.PingTimeCalculator> pingTimeCalculatorProvider;
    private Provider<com.lanvonex.core.provider.UriBuilderProvider> uriBuilderProviderProvider;
    private Provider<com.lanvonex.core.component.ads.AdSessionRepository> adSessionRepositoryProvider;
    private Provider<com.lanvonex.core.player.LiveLatencyListenerFactory> liveLatencyListenerFactoryProvider;
    private Provider<com.lanvonex.core.player.BandwidthEstimateListener> bandwidthEstimateListenerProvider;
    private Provider<com.lanvonex.core.provider.VersionProvider> versionProviderProvider;
    private Provider<com.lanvonex.core.player.telemetry.PlayerTelemetryListener> playerTelemetryListenerProvider;
    private Provider<com.lanvonex.core.player.buffer.PlayerBufferTracker> playerBufferTrackerProvider;
    private Provider<com.lanvonex.core.provider.AdTypeMapper> adTypeMapperProvider;
    private Provider<com.lanvonex.core.prefs.AdTrackingPrefs> adTrackingPrefsProvider;
    private Provider<com.lanvonex.core.player.AdEventTracker> adEventTrackerProvider;
    private Provider<adsupport.AdTimeRetriever> adTimeRetrieverProvider;
    private Provider<repository.MediaTrackRepository> mediaTrackRepositoryProvider;
    private Provider<adsupport.AdsHelper> adsHelperProvider;
    private Provider<track.selection.TrackSelector2> trackSelector2Provider;
    private Provider<android.view.accessibility.CaptioningManager> captioningManagerProvider;
    private Provider<com.lanvonex.core.player.PlayerControls> playerControlsProvider;
    private Provider<com.lanvonex.core.tracking.PendingTracking> pendingTrackingProvider;
    private Provider<com.lanvonex.core.component.language.LanguageManager> languageManagerProvider;
    private Provider<com.lanvonex.core.component.recording.RecordingDataSource> recordingDataSourceProvider;
    private Provider<com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver> localRecordingStatusResolverProvider;
    private Provider<com.lanvonex.core.component.recording.RecordingStateMapper> recordingStateMapperProvider;
    private Provider<com.lanvonex.core.lpvr.localrecording.data.LocalRecordingDataSource> localRecordingDataSourceProvider;
    private Provider<com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataRepository> dorvaZaDataRepositoryProvider;
    private Provider<com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording.OfflineLocalRecordingFactory> offlineLocalRecordingFactoryProvider;
    private Provider<com.lanvonex.core.lpvr.localrecording.data.RecorderIdDataSource> recorderIdDataSourceProvider;
    private Provider<com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository> localRecordingRepositoryProvider;
    private Provider<com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository> watchlistRepositoryProvider;
    private Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;
    private Provider<com.lanvonex.core.util.DeferredBackgroundTask> deferredBackgroundTaskProvider;
    private Provider<sync.DataSync> dataSyncProvider;
    private Provider<com.lanvonex.android.coremodule.util.CrashReporter> crashReporterProvider;
    private Provider<app.featureflags3.FeatureFlagToggleReceiver> featureFlagToggleReceiverProvider;
    private Provider<com.lanvonex.core.epg.EpgJobScheduler> epgJobSchedulerProvider;
    private Provider<com.lanvonex.zpush.ZpushManager> zpushManagerProvider;
    private Provider<notifications.NotificationsManager> notificationsManagerProvider;
    private Provider<com.lanvonex.core.component.player.PlayerInfoPresenter> playerInfoPresenterProvider;
    // The image pipeline the drawee views load through (Fresco): started once, when the application is injected.
    private Provider<imageloader.ImageLoader> imageLoaderProvider;

    /**
     * The modules are stored before initialize runs because the create calls there read these
     * fields.
     */
    private ApplicationComponentImpl(ApplicationModule3 applicationModule3, PlayerModule playerModule) {
      this.applicationModule3 = applicationModule3;
      this.playerModule = playerModule;
      initialize();
    }

    /**
     * Order matters where a provider field is passed as an argument to create(...). The field's
     * current value is captured at that moment, so it must already be assigned above. Lambdas read
     * provider fields only when get() first runs them, which does not happen inside initialize, so
     * they may name fields assigned further down.
     */
    private void initialize() {
      // Assigned first because nearly every later binding reads the Context through it.
      this.contextProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideContextFactory.create(applicationModule3));
      // ConfigFactory receives a lambda that makes the image loader Builder from the Context when
      // it runs, rather than a builder made here.
      this.imageLoaderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ConfigFactory.create(applicationModule3,
          () -> new imageloader.ImageLoader.Builder(contextProvider.get())));
      // The framework LocalBroadcastManager for the app Context. FavoritesUpdateUseCase inside the
      // push manager receives it, and getLocalBroadcastManager hands it out.
      this.localBroadcastManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.LocalBroadcastManagerFactory.create(applicationModule3, contextProvider));
      this.applicationProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideApplicationFactory.create(applicationModule3));
      // Cookie jar from NetworkModule on the Context. The OkHttp client and the cookie
      // synchronizer share this one jar.
      this.persistentCookieJarProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideCookieJarFactory.create(networkModule, contextProvider));
      this.socketFactoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideSocketFactoryFactory.create(networkModule));
      // One Gson for the app. The exception factory, Retrofit, the feature flag repository, the
      // EPG data source, the cast info builder, the offline recording factory and the cast
      // custom-data deserializer all use it.
      this.gsonProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.GsonFactory.create(applicationModule3));
      // The exception factory is built on the shared Gson. The error interceptor, EPG interface,
      // VodApi and session service all take this instance.
      this.zapiExceptionFactoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideGsonApiConfigFactory.create(networkModule, gsonProvider));
      this.zapiErrorInterceptorProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideApiClientFactory.create(networkModule, zapiExceptionFactoryProvider));
      this.resultInterceptorProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.BridgeSourceFactory.create(networkModule));
      this.appConfigProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CoreModuleFactory.create(applicationModule3));
      this.zapiUserAgentProviderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideStorageFactory.create(networkModule, appConfigProvider));
      this.analyticsSinkProvider = DoubleCheck.provider(() -> applicationModule3.provideAnalyticsSink(contextProvider.get()));
      // One OkHttpClient combining the cookie jar, socket factory, both interceptors, user agent,
      // app config and analytics sink. Retrofit, the session manager, the cookie helper, the
      // stream startup tracker, the latency listener and the push connection all reuse it.
      this.okHttpClientProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideOkHttpClientFactory.create(networkModule, applicationProvider, persistentCookieJarProvider, socketFactoryProvider, zapiErrorInterceptorProvider, resultInterceptorProvider, zapiUserAgentProviderProvider, appConfigProvider, analyticsSinkProvider));
      // Shared preferences from applicationModule3. AppSettings, the tenant prefs, the recorder id
      // store, the TCF manager and the Rx preference store read them.
      this.sharedPreferencesProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideSharedPreferencesFactory.create(applicationModule3, contextProvider));
      this.uuidGeneratorProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ContextRuntimeFactory.create(applicationModule3));
      // The app id and config string come from static factory calls on applicationModule3 each
      // time this lambda runs, and DoubleCheck limits that to once.
      this.deviceIdProviderProvider = DoubleCheck.provider(() -> new device.identity.DeviceIdProvider(AppIdFactory.provideAppId(applicationModule3), ConfigStringFactory.provideConfigString(applicationModule3), uuidGeneratorProvider.get()));
      // AppSettings is built on the shared preferences, the device id provider and the analytics
      // sink. Many bindings below read it, among them the session service and the player controls.
      this.appSettingsProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvidePreferenceFactory.create(applicationModule3, sharedPreferencesProvider, deviceIdProviderProvider, analyticsSinkProvider));
      this.tenantsPrefsProvider = DoubleCheck.provider(() -> new tenants.TenantsPrefs(sharedPreferencesProvider.get(), contextProvider.get()));
      // The tenant config is resolved from VariantModule, AppSettings, the tenant prefs and
      // analytics. Bindings from URLs to trackers, SSO and the player read this one result.
      this.defaultTenantConfigProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CoreComponentFactory.create(variantModule, appSettingsProvider, tenantsPrefsProvider, analyticsSinkProvider));
      this.zapiUrlProviderProvider = DoubleCheck.provider(com.lanvonex.core.provider.SessionProviderFactory.create(defaultTenantConfigProvider, appSettingsProvider));
      this.cookieManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideCookieManagerFactory.create(applicationModule));
      this.androidOsProviderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideCoreUtilsFactory.create(applicationModule3));
      // Combines the OkHttp client, the URL provider, the WebView CookieManager, the tenant
      // config, the OS provider and settings. The session service and error handler take it.
      this.cookieHelperProvider = DoubleCheck.provider(com.lanvonex.core.provider.CookieHelperFactory.create(okHttpClientProvider, zapiUrlProviderProvider, cookieManagerProvider, defaultTenantConfigProvider, androidOsProviderProvider, appSettingsProvider));
      this.timeshiftLicenceIdCacheProvider = DoubleCheck.provider(() -> new timeshift.TimeshiftLicenceIdCache());
      this.consentsComponentProvider = DoubleCheck.provider(() -> new com.lanvonex.core.component.consents.ConsentsComponent());
      this.nielsenTrackerProvider = DoubleCheck.provider(() -> new nielsen.NielsenTrackerFactory().create());
      this.sdkConfigProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ModuleProviderFactory.create(applicationModule));
      this.apiSettingsProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProviderStoreFactory.create(applicationModule, zapiUrlProviderProvider));
      // The session manager and Retrofit on the next line are both built from the same API
      // settings and OkHttp client.
      this.zSessionManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.NetworkInfoFactory.create(applicationModule, contextProvider, sdkConfigProvider, apiSettingsProvider, okHttpClientProvider));
      this.retrofitProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.RetrofitFactory.create(applicationModule, okHttpClientProvider, apiSettingsProvider, gsonProvider));
      // The Retrofit-backed ZapiService2 for core calls. The session service, ad session
      // repository, watch intents, language-related calls and push channel use cases go through
      // it.
      this.zapiService2Provider = DoubleCheck.provider(com.lanvonex.core.dagger.application.RetrofitServiceFactory.create(applicationModule, retrofitProvider));
      this.catalogPrefsProvider = DoubleCheck.provider(com.lanvonex.core.prefs.CatalogPrefsFactory.create(contextProvider));
      this.googleApiAvailabilityProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.GoogleApiAvailabilityFactory.create(applicationModule3));
      // The Play Services checker sits on GoogleApiAvailability. The SSO config and the
      // advertising id provider both take it.
      this.playServicesCheckerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ConnectivityUtilFactory.create(applicationModule3, contextProvider, googleApiAvailabilityProvider));
      this.ssoConfigProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideSsoClientFactory.create(applicationModule3, defaultTenantConfigProvider, playServicesCheckerProvider, contextProvider));
      this.ssoManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideSsoManagerFactory.create(applicationModule3, contextProvider, ssoConfigProvider));
      // SessionCleaner receives the SSO manager as a Lazy. The manager and its config are built
      // only when the cleaner first calls get() on it.
      this.sessionCleanerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.util.SessionCleaner(DoubleCheck.lazy(ssoManagerProvider)));
      this.deviceIdentifierProvider = DoubleCheck.provider(() -> new com.lanvonex.core.model.DeviceIdentifier(contextProvider.get()));
      this.timeProviderProvider = DoubleCheck.provider(() -> new app.ui.TimeProvider());
      // Fetches flags over Retrofit. DataSync receives this same repository as well as the merged
      // flags using it.
      this.featureFlagRepositoryProvider = DoubleCheck.provider(() -> featureFlagModule.provideFeatureFlagRepository(contextProvider.get(), retrofitProvider.get(), analyticsSinkProvider.get(), gsonProvider.get(), timeProviderProvider.get()));
      // Merges three resolvers kept in insertion order by the LinkedHashSet: the local resolver,
      // the repository from featureFlagRepositoryProvider, and the client feature resolver. The
      // client feature resolver is built from editorial and LPVR session data sources and an API
      // client. Those are made inside this lambda, so they exist only as part of the merged
      // object.
      this.featureFlagsProvider = DoubleCheck.provider(() -> featureFlagModule.provideMergedFeatureFlagMerger(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
          featureFlagModule.provideFeatureFlagResolver(analyticsSinkProvider.get(), contextProvider.get()),
          featureFlagRepositoryProvider.get(),
          featureFlagModule.provideClientFeatureResolver(sessionDataSourceModule.createEditorialSessionDataSource(zSessionManagerProvider.get()),
              com.lanvonex.core.dagger.application.ApiClientFactory.provideApiClient(applicationModule2, defaultTenantConfigProvider.get()),
              sessionDataSourceModule.createLpvrSessionDataSource(zSessionManagerProvider.get()), analyticsSinkProvider.get())))));
      // Session info combines the session manager, feature flags and settings. The Adjust and
      // Braze trackers both read this instance.
      this.sessionInfoProviderProvider = DoubleCheck.provider(() -> new com.lanvonex.core.tracking.SessionInfoProvider(zSessionManagerProvider.get(), featureFlagsProvider.get(), appSettingsProvider.get()));
      this.adjustTrackerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.tracking.AdjustTracker(contextProvider.get(), deviceIdentifierProvider.get(), sessionInfoProviderProvider.get(), defaultTenantConfigProvider.get(), appSettingsProvider.get()));
      this.brazeProviderProvider = DoubleCheck.provider(() -> new com.lanvonex.core.tracking.BrazeProvider(contextProvider.get()));
      this.brazeTrackerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.tracking.BrazeTracker(brazeProviderProvider.get(), sessionInfoProviderProvider.get(), defaultTenantConfigProvider.get()));
      this.analyticsLoggerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.TrackingFactory.create(contextProvider, defaultTenantConfigProvider, analyticsSinkProvider));
      this.analyticsTrackerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.tracking.AnalyticsTracker(analyticsLoggerProvider.get()));
      // applicationModule3 assembles the reporter set from the Adjust, Braze and analytics
      // trackers and the tenant config. TrackingDispatcher on the next line sends to that set.
      this.setTrackingReporterProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideTrackersFactory.create(applicationModule3, adjustTrackerProvider, brazeTrackerProvider, analyticsTrackerProvider, defaultTenantConfigProvider));
      this.trackingDispatcherProvider = DoubleCheck.provider(() -> new com.lanvonex.core.tracking.TrackingDispatcher(setTrackingReporterProvider.get()));
      this.localBroadcasterProvider = DoubleCheck.provider(() -> new app.ui.LocalBroadcaster(contextProvider.get()));
      this.looperProviderProvider = DoubleCheck.provider(com.lanvonex.core.provider.LooperProviderFactory.create());
      // The advertising id provider is built from the Context, the Play Services checker and the
      // tenant config.
      this.advertisingIdProviderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideServiceFactory.create(applicationModule3, contextProvider, playServicesCheckerProvider, defaultTenantConfigProvider));
      this.resourcesProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ResourcesFactory.create(applicationModule3, contextProvider));
      this.dateFormatterProvider = DoubleCheck.provider(() -> new app.ui.DateFormatter(resourcesProvider.get(), androidOsProviderProvider.get()));
      this.gsonFactoryProvider = DoubleCheck.provider(() -> new json.GsonFactory());
      // Settings prefs are built on the Context with a GsonFactory of their own, separate from the
      // shared Gson.
      this.settingsPrefsProvider = DoubleCheck.provider(com.lanvonex.core.prefs.SettingsPrefsFactory.create(contextProvider, gsonFactoryProvider));
      this.consentsStoreProvider = DoubleCheck.provider(() -> new com.lanvonex.core.component.consents.ConsentsStore(contextProvider.get()));
      this.channelSessionCacheProvider = DoubleCheck.provider(() -> new com.lanvonex.core.ChannelSessionCache());
      // The login screen's preferences holder. It is passed to the session service below.
      this.loginStateProvider = DoubleCheck.provider(() -> new com.lanvonex.core.component.login.LoginState(contextProvider.get()));
      this.connectivityManagerProvider = DoubleCheck.provider(() -> applicationModule3.provideConnectivityManager(contextProvider.get()));
      this.wifiManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideWifiManagerFactory.create(applicationModule3, contextProvider));
      // The binding typed CacheWarmer comes from provideNetworkStatus on the connectivity and
      // Wi-Fi managers and the Context. The channel quality provider, channel list, watch intents,
      // telemetry and player controls read it.
      this.cacheWarmerProvider = DoubleCheck.provider(() -> applicationModule3.provideNetworkStatus(connectivityManagerProvider.get(), wifiManagerProvider.get(), contextProvider.get()));
      this.channelQualityProviderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ServiceRepositoryFactory.create(applicationModule3, cacheWarmerProvider));
      // ChannelField is built from the channel quality provider, which in turn sits on the
      // CacheWarmer binding above.
      this.channelFieldProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.DeviceRepositoryFactory.create(applicationModule3, channelQualityProviderProvider));
      this.workManagerProviderProvider = DoubleCheck.provider(() -> new com.lanvonex.android.coremodule.WorkManagerProvider(applicationProvider.get()));
      // The channel update scheduler and the EPG update scheduler on the next line share one
      // WorkManagerProvider.
      this.channelsUpdateSchedulerProvider = DoubleCheck.provider(com.lanvonex.core.component.channel.ChannelSourceFactory.create(workManagerProviderProvider));
      this.epgUpdateSchedulerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.epg.EpgUpdateScheduler(workManagerProviderProvider.get()));
      this.playlistCacheProvider = DoubleCheck.provider(() -> new com.lanvonex.core.util.PlaylistCache(contextProvider.get()));
      // A VariantHolder is created inline on the tenant config and is kept only inside the
      // purchase client.
      this.purchaseClientProvider = DoubleCheck.provider(() -> com.lanvonex.android.iab.purchase.PurchaseClient.Companion.create(applicationProvider.get(), new app.variant.VariantHolder(defaultTenantConfigProvider.get())));
      this.cookieSynchronizerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.util.CookieSynchronizer(persistentCookieJarProvider.get(), zapiUrlProviderProvider.get()));
      this.recordedSeriesRepositoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.RecordingComponentFactory.create(applicationModule3));
      // The RecorderIdStorage type is filled by a RecorderIdStore on the Context and shared
      // preferences.
      this.recorderIdStorageProvider = DoubleCheck.provider(() -> new com.lanvonex.lpvr.utils.RecorderIdStore(contextProvider.get(), sharedPreferencesProvider.get()));
      // One Room database. The EPG and progress DAOs and the VOD status DAO for the cache cleaner
      // all come from it.
      this.lanvonexRoomDatabaseProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.RoomDatabaseFactory.create(applicationModule3, contextProvider));
      this.epgDaoProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideEpgRepositoryFactory.create(applicationModule3, lanvonexRoomDatabaseProvider));
      this.progressDaoProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.DatabaseDaoFactory.create(applicationModule3, lanvonexRoomDatabaseProvider));
      // The cache cleaner gets the VOD status DAO straight from the database rather than from a
      // provider field. Since this provider is scoped, that call happens once.
      this.mediaContentCleanerProvider = DoubleCheck.provider(() -> new app.vod.cache.MediaContentCleaner(new app.vod.cache.VodCacheCleaner(epgDaoProvider.get(), lanvonexRoomDatabaseProvider.get().vodStatusDao(), progressDaoProvider.get())));
      this.repositoryClearerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ClientFactory.create(applicationModule3, mediaContentCleanerProvider));
      // Built from the session-related bindings above, including the login state, session cleaner,
      // cookie helper, channel and EPG schedulers, purchase client and repository clearer. The
      // error handler, API client and push manager in turn depend on it.
      this.sessionServiceProvider = DoubleCheck.provider(com.lanvonex.core.service.retrofit.ZapiService_Factory.create(contextProvider, zapiService2Provider, appSettingsProvider, catalogPrefsProvider, sessionCleanerProvider, trackingDispatcherProvider, localBroadcasterProvider, looperProviderProvider, defaultTenantConfigProvider, advertisingIdProviderProvider, cookieHelperProvider, deviceIdentifierProvider, dateFormatterProvider, settingsPrefsProvider, consentsStoreProvider, zapiExceptionFactoryProvider, channelSessionCacheProvider, loginStateProvider, channelFieldProvider, channelsUpdateSchedulerProvider, epgUpdateSchedulerProvider, playlistCacheProvider, purchaseClientProvider, cookieSynchronizerProvider, recordedSeriesRepositoryProvider, zSessionManagerProvider, recorderIdStorageProvider, featureFlagsProvider, repositoryClearerProvider));
      // The error handler depends on the session service. The EPG interface and VodApi are built
      // with this handler.
      this.zapiErrorHandlerProvider = DoubleCheck.provider(com.lanvonex.core.service.retrofit.ServiceConfig_Factory.create(appSettingsProvider, cookieHelperProvider, sessionServiceProvider));
      this.zapiEpgInterfaceProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.EpgUpdaterFactory.create(applicationModule, retrofitProvider, zapiErrorHandlerProvider, zapiExceptionFactoryProvider));
      this.zapiEpgDataSourceProvider = DoubleCheck.provider(() -> new com.lanvonex.core.epg.ZapiEpgDataSource(zapiEpgInterfaceProvider.get(), zSessionManagerProvider.get(), gsonProvider.get()));
      this.epgConverterProvider = DoubleCheck.provider(() -> new com.lanvonex.core.epg.EpgConverter());
      this.dbEpgDataSourceProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideEpgComponentFactory.create(applicationModule3, epgDaoProvider, epgConverterProvider));
      // Combines the session manager, the network and database EPG data sources and the local
      // broadcaster.
      this.updateEpgUseCaseProvider = DoubleCheck.provider(() -> new com.lanvonex.core.epg.UpdateEpgUseCase(zSessionManagerProvider.get(), zapiEpgDataSourceProvider.get(), dbEpgDataSourceProvider.get(), localBroadcasterProvider.get()));
      // Wraps the EPG update use case. getEpgComponent hands it out.
      this.cacheTrimListenerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideEpgFactory.create(applicationModule3, updateEpgUseCaseProvider));
      this.tcfEnabledProvider = DoubleCheck.provider(() -> applicationModule3.provideConsentState(defaultTenantConfigProvider.get(), analyticsSinkProvider.get()));
      // The TCF config reads tcfEnabledProvider, which applicationModule3 builds from the tenant
      // config and analytics. TcfManager adds the Context and shared preferences, and the watch
      // intent factory takes it.
      this.tcfConfigProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.TcfFactory.create(applicationModule3, defaultTenantConfigProvider, zSessionManagerProvider, analyticsSinkProvider, tcfEnabledProvider));
      this.tcfManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.TcfManagerFactory.create(applicationModule3, contextProvider, tcfConfigProvider, sharedPreferencesProvider));
      this.programInfoHelperProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.SettingsFactory2.create(applicationModule3, zSessionManagerProvider, channelFieldProvider, featureFlagsProvider));
      this.channelDataFactoryProvider = DoubleCheck.provider(() -> new channel.ChannelData.ChannelDataFactory());
      this.channelCursorMapperProvider = DoubleCheck.provider(com.lanvonex.core.provider.ContentFactory.create(gsonFactoryProvider, channelDataFactoryProvider));
      this.channelListRepositoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.PersistenceFactory.create(applicationModule2, contextProvider, channelCursorMapperProvider, zSessionManagerProvider, cacheWarmerProvider));
      this.sessionSourceProvider = DoubleCheck.provider(() -> new app.session.source.SessionSourceImpl());
      // The Hasher comes from DispatcherFactory.provideDefaultScheduler on applicationModule3. The
      // request signer on the next line is its one user in this component.
      this.hasherProvider = DoubleCheck.provider(() -> DispatcherFactory.provideDefaultScheduler(applicationModule3));
      this.requestSignerProvider = DoubleCheck.provider(() -> ServiceProviderFactory.provideServiceProvider(applicationModule3, defaultTenantConfigProvider.get(), sessionSourceProvider.get(), timeProviderProvider.get(), hasherProvider.get()));
      this.cacheParamsManagerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.epg.CacheParamsManager(appSettingsProvider.get()));
      this.guideRepositoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.EpgFactory2.create(applicationModule2, zapiEpgDataSourceProvider, cacheParamsManagerProvider, dbEpgDataSourceProvider, timeProviderProvider));
      // Binds ChannelDataSource to the same ChannelListRepository instance, so both types see one
      // channel list.
      this.channelDataSourceProvider = DoubleCheck.provider(() -> channelListRepositoryProvider.get());
      // The EPG repository combines the database and network EPG sources with the program info
      // helper and the channel source. Zapping, cast media info and timeshift progress all read
      // it.
      this.epgRepositoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.EpgFactory.create(applicationModule3, dbEpgDataSourceProvider, zapiEpgDataSourceProvider, programInfoHelperProvider, channelDataSourceProvider));
      this.imageUrlFactoryProvider = DoubleCheck.provider(() -> new com.lanvonex.core.util.ImageUrlFactory(zSessionManagerProvider.get()));
      // The logo URL builder uses the session manager and channel quality. Cast media info and the
      // mobile cast manager both receive it.
      this.channelLogoUrlBuilderProvider = DoubleCheck.provider(com.lanvonex.core.component.channel.ChannelFactory.create(zSessionManagerProvider, channelQualityProviderProvider));
      this.castPlayableInfoMapperProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CastManagerFactory.create(castModule));
      this.mediaInfoCustomDataFactoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideMediaInfoCustomDataFactoryFactory.create(mediaInfoModule));
      this.contentIdFactoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProviderFactory2.create(mediaInfoModule));
      this.mediaInfoBuilderFactoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideMediaInfoBuilderFactoryFactory.create(mediaInfoModule, contentIdFactoryProvider, gsonProvider));
      this.mediaMetadataBuilderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideMetaDataBuilderFactory.create(mediaInfoModule));
      this.startTimeCalculatorProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CoreConfigFactory.create(mediaInfoModule));
      this.durationCalculatorProvider = DoubleCheck.provider(() -> new timing.DurationCalculator());
      // Cast media info is assembled from the custom data factory, info builder, metadata builder
      // and start time calculator from MediaInfoModule, plus a DurationCalculator created
      // directly.
      this.castMediaInfoBuilderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideMediaInfoProviderFactory.create(mediaInfoModule, mediaInfoCustomDataFactoryProvider, mediaInfoBuilderFactoryProvider, mediaMetadataBuilderProvider, startTimeCalculatorProvider, durationCalculatorProvider));
      this.castMediaInfoMapperProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CastControllerFactory.create(castModule, epgRepositoryProvider, imageUrlFactoryProvider, channelDataSourceProvider, channelLogoUrlBuilderProvider, castPlayableInfoMapperProvider, castMediaInfoBuilderProvider));
      this.buildMediaLoadRequestDataUseCaseProvider = DoubleCheck.provider(() -> new mediaload.BuildMediaLoadRequestDataUseCase());
      // the gt12 feature is on; a stream takes part when its channel is a gt12 one (is_gt12bv): its ad markers and pause ad
      this.gt12AdMarkersEligibilityProvider = DoubleCheck.provider(() -> new gt12.Gt12AdMarkersEligibility(new gt12.Gt12FeatureFlag(true)));
      // The cast media loader takes the same eligibility instance that the ad event tracker and
      // player controls receive.
      this.castMediaLoaderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CastSessionFactory.create(castModule, castMediaInfoMapperProvider, buildMediaLoadRequestDataUseCaseProvider, gt12AdMarkersEligibilityProvider));
      this.configComponentProvider = DoubleCheck.provider(() -> new config.ConfigComponent());
      this.accountPinApiProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ApiServiceAdapterFactory.create(applicationModule, retrofitProvider));
      // The PIN repository sits on the account PIN API from Retrofit. The check-PIN use case adds
      // an exception mapper.
      this.pinRepositoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.PinFactory.create(applicationModule3, accountPinApiProvider));
      this.zappingFacadeProvider = DoubleCheck.provider(() -> new com.lanvonex.mobile.views.zapping.ZappingFacade(channelListRepositoryProvider.get(), epgRepositoryProvider.get()));
      this.simpleTimerProvider = DoubleCheck.provider(() -> new com.lanvonex.android.coremodule.util.SimpleTimer());
      this.timeSourceProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProviderFactory.create(applicationModule3));
      // The ApiClient is provided from the session service. The cast component, the cast watch
      // intent loader, the ad event tracker and the watch intent chain use it.
      this.apiClientProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ApiServiceFactory.create(applicationModule3, sessionServiceProvider));
      // The cast component receives the MobileCastManager as a Lazy. The manager itself needs
      // castContextProviderProvider, which is read out of this component, and the Lazy holds the
      // manager back until its get() is called.
      this.easyCastComponentProvider = DoubleCheck.provider(() -> new cast.wiring.CastComponentFactory().buildComponent(easycast.DaggerEasyCastComponent.builder(contextProvider.get()), defaultTenantConfigProvider.get(), DoubleCheck.lazy(mobileCastManagerProvider), apiClientProvider.get()));
      // A CastComponentFactory is created on each such lambda just to pull one object out of the
      // shared easy cast component. The lambdas at the cast coordinator, notification helper and
      // device selector do the same.
      this.castContextProviderProvider = DoubleCheck.provider(() -> new cast.wiring.CastComponentFactory().getCastController(easyCastComponentProvider.get()));
      this.castSessionHelperProvider = DoubleCheck.provider(() -> new com.lanvonex.core.cast.CastSessionHelper());
      this.castEventHandlerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.cast.CastEventHandler());
      // VodApi is built on Retrofit with the error handler and exception factory. VOD statuses,
      // the watch list and the cast loader's movie repository call through it.
      this.vodApiProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.SessionFactory.create(applicationModule, retrofitProvider, zapiErrorHandlerProvider, zapiExceptionFactoryProvider));
      this.watchIntentParamsValidatorProvider = DoubleCheck.provider(com.lanvonex.core.model.watchintent.WatchIntentParamsValidator_Factory.create(channelDataSourceProvider, programInfoHelperProvider, cacheWarmerProvider, channelFieldProvider));
      this.watchReplayApiProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.RetrofitApiFactory.create(applicationModule, retrofitProvider));
      this.liveChannelSourceFactoryProvider = DoubleCheck.provider(() -> new app.player.source.LiveChannelSource.LiveChannelSourceFactory());
      this.factoryProvider = DoubleCheck.provider(() -> new app.player.source.RecordingSource.Factory());
      // ReplayPlayable.Factory and TimeshiftPlayable.Factory on the next line are read as existing
      // values rather than created with new.
      this.factoryProvider2 = DoubleCheck.provider(() -> app.player.source.ReplayPlayable.Factory);
      this.factoryProvider3 = DoubleCheck.provider(() -> app.player.source.TimeshiftPlayable.Factory);
      this.factoryProvider4 = DoubleCheck.provider(() -> new app.player.source.VodTrailerItem.Factory());
      // VOD statuses come from a ZAPI source on VodApi and a database source created here,
      // together with the feature flags. The movie and episode playables, the VOD progress use
      // cases and the push manager share this one repository.
      this.vodStatusRepositoryProvider = DoubleCheck.provider(() -> new com.lanvonex.core.component.hub.vod.status.VodStatusRepository(new com.lanvonex.core.component.hub.vod.status.VodStatusZapiDataSource(vodApiProvider.get()), new com.lanvonex.core.component.hub.vod.status.VodStatusDbDataSource(), featureFlagsProvider.get()));
      this.vodMovieInfoFactoryProvider = DoubleCheck.provider(() -> new com.lanvonex.core.model.vod.VodMovieInfoFactory());
      this.factoryProvider5 = DoubleCheck.provider(() -> new app.player.source.VodMovieItem.Factory(vodStatusRepositoryProvider.get(), vodMovieInfoFactoryProvider.get()));
      this.factoryProvider6 = DoubleCheck.provider(() -> new app.player.source.VodEpisodePlayable.Factory(vodStatusRepositoryProvider.get()));
      this.localRecordingSourceFactoryProvider = DoubleCheck.provider(() -> new app.player.source.LocalRecordingSource.LocalRecordingSourceFactory());
      // the module's download source, opened on the download index of this application's database
      this.downloadDataSourceProvider = DoubleCheck.provider(() -> {
        // The holder is opened before the tracker is read. DoubleCheck runs this block once, so
        // the open happens once per component.
        download.DownloadDataSourceHolder.INSTANCE.open(contextProvider.get());
        return dorvaZaModule.getOfflineDownloadTracker();
      });
      this.stateHolderProvider = DoubleCheck.provider(() -> dorvaZaModule.getLpvrStorageManager());
      // TimeshiftSource.Factory holds the same licence id cache that getUserComponent returns.
      this.factoryProvider7 = DoubleCheck.provider(() -> new app.player.source.TimeshiftSource.Factory(timeshiftLicenceIdCacheProvider.get()));
      this.diskInfoProvider = DoubleCheck.provider(() -> new disk.DiskInfo(contextProvider.get()));
      this.durationDividerProvider = DoubleCheck.provider(() -> new com.lanvonex.android.coremodule.DurationDivider());
      this.pinCheckExceptionMapperProvider = DoubleCheck.provider(() -> new pincheck.PinCheckExceptionMapper());
      this.checkPinUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.pin.PinProviderFactory.create(pinRepositoryProvider, pinCheckExceptionMapperProvider));
      this.zapiService2Provider2 = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProgressDatasourceFactory.create(applicationModule, retrofitProvider));
      this.progressUtilsProvider = DoubleCheck.provider(() -> new com.lanvonex.core.util.ProgressUtils());
      // The progress repository combines the progress ZapiService2, ProgressUtils and the progress
      // DAO. Recording, replay, timeshift and live-pause progress updates are built on it.
      this.progressRepositoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProgressRepositoryFactory.create(applicationModule3, zapiService2Provider2, progressUtilsProvider, progressDaoProvider));
      this.getGt12StateUseCaseProvider = DoubleCheck.provider(() -> new com.lanvonex.core.views.pausead.GetGt12StateUseCase());
      this.getPauseAdUseCaseProvider = DoubleCheck.provider(() -> new com.lanvonex.core.views.pausead.GetPauseAdUseCase());
      this.adIdProviderProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProviderStoreFactory2.create(applicationModule3));
      this.castCoordinatorProvider = DoubleCheck.provider(() -> new cast.wiring.CastComponentFactory().getEasyCastManager(easyCastComponentProvider.get()));
      this.castWrapperProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CastComponentFactory.create(applicationModule2, castCoordinatorProvider));
      this.deviceCapabilitiesProvider = DoubleCheck.provider(() -> new com.lanvonex.playbacksdk.device.DeviceCapabilities(contextProvider.get()));
      // Streaming configuration uses the device identifier and the playback device capabilities.
      // The watch intent factory and player controls receive it.
      this.streamingConfigurationManagerProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerDeviceFactory.create(deviceIdentifierProvider, deviceCapabilitiesProvider));
      // The watch intent factory takes providers for every playable source and their helpers. The
      // cast watch intent loader holds it behind a Lazy, so building the loader does not build it.
      this.watchIntentFactoryProvider = DoubleCheck.provider(com.lanvonex.core.model.watchintent.WatchIntentFactory_Factory.create(appSettingsProvider, channelDataSourceProvider, cacheWarmerProvider, watchIntentParamsValidatorProvider, zapiService2Provider, watchReplayApiProvider, liveChannelSourceFactoryProvider, factoryProvider, factoryProvider2, factoryProvider3, factoryProvider4, factoryProvider5, factoryProvider6, localRecordingSourceFactoryProvider, channelFieldProvider, downloadDataSourceProvider, androidOsProviderProvider, defaultTenantConfigProvider, stateHolderProvider, factoryProvider7, diskInfoProvider, durationDividerProvider, checkPinUseCaseProvider, progressRepositoryProvider, zSessionManagerProvider, getGt12StateUseCaseProvider, getPauseAdUseCaseProvider, adIdProviderProvider, tcfManagerProvider, appConfigProvider, castWrapperProvider, deviceCapabilitiesProvider, streamingConfigurationManagerProvider, deviceIdentifierProvider));
      // The loader assembles its parser chain inline: a custom-data deserializer on Gson, its
      // parser and the mapping use case. It also gets a params use case on a fresh
      // VodMovieRepository over VodApi.
      this.castWatchIntentLoaderProvider = DoubleCheck.provider(() -> new com.lanvonex.mobile.cast.CastWatchIntentLoader(new castmedia.MapMediaInfoCustomDataUseCase(new parsing.CustomDataParser(new customdata.MediaInfoCustomDataDeserializer(gsonProvider.get()))), new com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCase(new app.vod.VodMovieRepository(vodApiProvider.get())), DoubleCheck.lazy(watchIntentFactoryProvider), apiClientProvider.get()));
      this.castListenerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.cast.CastListener());
      this.recordingProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.ProgressStatusUseCaseFactory.create(progressRepositoryProvider));
      // The DorvaZa data source provider is made by the module with new database and name helpers
      // and the shared state holder. The local recording progress use case reads it.
      this.dorvaZaDataSourceProviderProvider = DoubleCheck.provider(() -> dorvaZaModule.createDorvaZaDataSourceProvider(contextProvider.get(), new com.lanvonex.core.lpvr.offline.metadata.RoomDatabaseFactory(), new com.lanvonex.core.lpvr.offline.metadata.DorvaZaDbDataSourceFactory(), new com.lanvonex.core.lpvr.offline.metadata.DorvaZaDatabaseNameProvider(), stateHolderProvider.get()));
      this.localRecordingProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.DorvaZaUseCaseFactory.create(dorvaZaDataSourceProviderProvider));
      this.vodMovieProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.VodProgressUseCaseFactory.create(vodStatusRepositoryProvider));
      this.vodEpisodeProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.VodStatusUseCaseFactory.create(vodStatusRepositoryProvider));
      this.replayProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.ProgressSyncUseCaseFactory.create(progressRepositoryProvider));
      this.timeshiftProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.EpgProgressUseCaseFactory.create(progressRepositoryProvider, epgRepositoryProvider));
      this.programInfoHolderProvider = DoubleCheck.provider(com.lanvonex.core.provider.SimpleProviderFactory.create());
      this.livePauseProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.ProgressUseCaseFactory.create(progressRepositoryProvider, programInfoHolderProvider));
      // Combines seven specific progress use cases: recording, local recording, VOD movie, VOD
      // episode, replay, timeshift and live pause. The mobile cast manager and player controls
      // receive the result.
      this.playableProgressUpdateUseCaseProvider = DoubleCheck.provider(com.lanvonex.core.component.progress.usecase.ProgressUseCasesFactory.create(recordingProgressUpdateUseCaseProvider, localRecordingProgressUpdateUseCaseProvider, vodMovieProgressUpdateUseCaseProvider, vodEpisodeProgressUpdateUseCaseProvider, replayProgressUpdateUseCaseProvider, timeshiftProgressUpdateUseCaseProvider, livePauseProgressUpdateUseCaseProvider));
      // Depends on castContextProviderProvider and the playable progress use case. It can be
      // assigned this late because easyCastComponentProvider reads it inside a lambda.
      this.mobileCastManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CastManagerFactory2.create(applicationModule2, contextProvider, gsonFactoryProvider, defaultTenantConfigProvider, sdkConfigProvider, timeProviderProvider, simpleTimerProvider, channelDataFactoryProvider, imageUrlFactoryProvider, channelFieldProvider, channelLogoUrlBuilderProvider, timeSourceProvider, castContextProviderProvider, zSessionManagerProvider, castSessionHelperProvider, castEventHandlerProvider, castWatchIntentLoaderProvider, castMediaLoaderProvider, castListenerProvider, playableProgressUpdateUseCaseProvider, deviceIdentifierProvider));
      this.easyCastPlayerProvider = DoubleCheck.provider(() -> new com.lanvonex.easycast.EasyCastPlayer());
      this.easyCastPreferencesProvider = DoubleCheck.provider(() -> new cast.wiring.CastComponentFactory().getCastNotificationHelper(easyCastComponentProvider.get()));
      this.castManagerProvider = DoubleCheck.provider(() -> new cast.wiring.CastComponentFactory().getCastDeviceSelector(easyCastComponentProvider.get()));
      this.appSettingsProviderProvider = DoubleCheck.provider(() -> new appsettings.AppSettingsProvider());
      // Built with Gt12AdMarkersFlag(false), separate from the eligibility object above that was
      // built with Gt12FeatureFlag(true). getMediaPlayerFactory hands it out.
      this.gt12AdMarkersCheckerProvider = DoubleCheck.provider(() -> new gt12.Gt12AdMarkersChecker(new gt12.Gt12AdMarkersFlag(false)));
      // ResourceStrings is built from resources and the date formatter. The program date formatter
      // and toast handler use it, and getLicenseProvider hands it out.
      this.resourceStringsProvider = DoubleCheck.provider(app.ui.ResourceStringsFactory.create(resourcesProvider, dateFormatterProvider));
      this.appServiceProvider = DoubleCheck.provider(() -> new appservice.AppService());
      this.programDateFormatterProvider = DoubleCheck.provider(() -> new com.lanvonex.core.util.ProgramDateFormatter(contextProvider.get(), resourceStringsProvider.get(), dateFormatterProvider.get()));
      this.contentResolverProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideContentResolverFactory.create(applicationModule3));
      this.boolean_adProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.FeatureFlagFactory.create(adTrackerModule, appConfigProvider, analyticsSinkProvider, defaultTenantConfigProvider));
      this.boolean_paProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.BooleanProviderFactory.create(zolagusTrackerModule, appConfigProvider, analyticsSinkProvider, defaultTenantConfigProvider));
      this.function1UnitProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.AdEventHandlerFactory.create(adTrackerModule, defaultTenantConfigProvider));
      this.zTrackerLoggerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideTrackerLoggerFactory.create(analyticsSinkProvider));
      // The ad tracker config builder combines boolean_ad, the app config, the ad parameter
      // function, analytics and the tracker logger. trackerComponent on the next line turns it
      // into a tracker component.
      this.function1UnitProvider2 = DoubleCheck.provider(com.lanvonex.core.dagger.application.AdTrackerFactory.create(adTrackerModule, boolean_adProvider, appConfigProvider, function1UnitProvider, analyticsSinkProvider, zTrackerLoggerProvider));
      this.trackerComponentProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.AdvertisingFactory.create(adTrackerModule, contextProvider, function1UnitProvider2));
      this.function1UnitProvider3 = DoubleCheck.provider(com.lanvonex.core.dagger.application.ZolagusRegistrationFactory.create(zolagusTrackerModule, appConfigProvider, defaultTenantConfigProvider, deviceIdentifierProvider, zapiUserAgentProviderProvider, appSettingsProvider, zSessionManagerProvider));
      // The pa tracker config builder does the same on boolean_pa and the Zolagus parameter
      // function, and feeds lorsaRexTrackerProvider.
      this.function1UnitProvider4 = DoubleCheck.provider(com.lanvonex.core.dagger.application.ZtrackerSenderFactory.create(zolagusTrackerModule, boolean_paProvider, appConfigProvider, function1UnitProvider3, analyticsSinkProvider, zTrackerLoggerProvider));
      this.lorsaRexTrackerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ZolagusClientFactory.create(zolagusTrackerModule, contextProvider, function1UnitProvider4, zSessionManagerProvider));
      // Not wrapped in DoubleCheck, so each get builds a new two-element set. Both members come
      // from scoped providers, so the set always holds the same two tracker instances.
      this.setTrackerComponentProvider = dagger.internal.SetFactory.<trackerapi.TrackerComponent>builder(2, 0).addProvider(trackerComponentProvider).addProvider(lorsaRexTrackerProvider).build();
      // The tracker receives both Boolean flags, the two tracker components and the logger. The
      // toast handler, ad event tracker and player controls share it.
      this.trackerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideTrackerFactory.create(boolean_adProvider, boolean_paProvider, setTrackerComponentProvider, zTrackerLoggerProvider));
      this.toastHandlerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.BootstrapFactory.create(applicationModule2, contextProvider, resourceStringsProvider, trackerProvider));
      this.errorReporterProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.AnalyticsFactory.create(contextProvider, defaultTenantConfigProvider, analyticsSinkProvider));
      this.loggerProvider = DoubleCheck.provider(di.providers.TrackingUtilProvider.create(defaultTenantConfigProvider, analyticsSinkProvider, errorReporterProvider));
      // Wraps a one-element set holding the single tenant logger. The result is injected into the
      // application and returned by getFileUtil.
      this.compositeLoggerProvider = DoubleCheck.provider(() -> new com.lanvonex.android.coremodule.util.CompositeLogger(java.util.Collections.<com.lanvonex.android.coremodule.util.Logger>singleton(loggerProvider.get())));
      this.osdProgressRepositoryProvider = DoubleCheck.provider(() -> com.lanvonex.core.component.progress.repository.ProgressRepositoryFactory.newInstance());
      this.externalApiProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProvideExternalApiFactory.create(applicationModule, retrofitProvider));
      // The method reference makes an ExternalComponent whose call fetches the scoped ExternalApi
      // each time.
      this.externalComponentProvider = DoubleCheck.provider(() -> (com.lanvonex.core.component.external.ExternalComponent) externalApiProvider::get);
      this.contentAggregationProvider = DoubleCheck.provider(() -> new com.lanvonex.core.contentaggregation.ContentAggregation());
      this.rxPreferenceStoreProvider = DoubleCheck.provider(() -> rxprefs.RxPreferenceStore.create(sharedPreferencesProvider.get()));
      this.streamStartupTrackerProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerStreamFactory.create(okHttpClientProvider, timeProviderProvider));
      this.playbackSdkPlayerFeatureFlagProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.PlayerFactory.create(applicationModule3, defaultTenantConfigProvider, analyticsSinkProvider));
      this.exoPlayerFactoryProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerContextHolderFactory.create(contextProvider));
      // The adaptive track selection factory comes from the builder-supplied PlayerModule. The
      // track selector factory is built on it.
      this.factoryProvider8 = DoubleCheck.provider(() -> playerModule.provideAdaptiveTrackSelectionFactory());
      this.trackSelectorFactoryProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerTrackSelectorFactory.create(contextProvider, featureFlagsProvider, factoryProvider8, deviceIdentifierProvider));
      this.renderersFactoryProviderProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerIdentityFactory.create(contextProvider, deviceIdentifierProvider));
      // The player provider is built from the ExoPlayer factory, track selector and renderers
      // factories, the playback SDK flag, tenant, session and device identity. The player controls
      // take it.
      this.playerProviderProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerEngineFactory.create(contextProvider, playbackSdkPlayerFeatureFlagProvider, exoPlayerFactoryProvider, trackSelectorFactoryProvider, renderersFactoryProviderProvider, defaultTenantConfigProvider, zSessionManagerProvider, deviceIdentifierProvider));
      this.mediaDataSourceFactoryProviderProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerContextFactory.create(contextProvider));
      // Offline storage access from the DorvaZa module. The media source builder uses it with the
      // download data source.
      this.simpleCacheProviderProvider = DoubleCheck.provider(() -> dorvaZaModule.getOfflineStorageAccess());
      this.drmSessionManagerFactoryProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerHolderFactory.create(mediaDataSourceFactoryProviderProvider));
      this.mediaSourceBuilderProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerControllerFactory.create(mediaDataSourceFactoryProviderProvider, simpleCacheProviderProvider, downloadDataSourceProvider, drmSessionManagerFactoryProvider, deviceIdentifierProvider));
      this.adsLoaderFactoryProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.PlayerControllerFactory.create(playerModule, dateFormatterProvider));
      this.pingTimeCalculatorProvider = DoubleCheck.provider(() -> new ping.PingTimeCalculator());
      this.uriBuilderProviderProvider = DoubleCheck.provider(com.lanvonex.core.provider.UriBuilderProviderFactory.create());
      this.adSessionRepositoryProvider = DoubleCheck.provider(com.lanvonex.core.component.ads.AdsFactory.create(zapiService2Provider));
      this.liveLatencyListenerFactoryProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerHttpClientFactory.create(okHttpClientProvider));
      this.bandwidthEstimateListenerProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerRepositoryFactory.create(timeProviderProvider));
      this.versionProviderProvider = DoubleCheck.provider(com.lanvonex.core.provider.VersionProviderFactory.create(defaultTenantConfigProvider));
      // Telemetry gathers version, OS, device, tenant, time, WorkManager, session, network and the
      // playback SDK flag. The player controls receive it.
      this.playerTelemetryListenerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.TelemetryFactory.create(applicationModule3, contextProvider, versionProviderProvider, androidOsProviderProvider, deviceIdentifierProvider, defaultTenantConfigProvider, timeProviderProvider, workManagerProviderProvider, zSessionManagerProvider, cacheWarmerProvider, playbackSdkPlayerFeatureFlagProvider));
      this.playerBufferTrackerProvider = DoubleCheck.provider(com.lanvonex.core.player.buffer.BufferFactory.create(appSettingsProvider, deviceIdentifierProvider));
      this.adTypeMapperProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.ProviderCacheFactory.create(applicationModule3));
      this.adTrackingPrefsProvider = DoubleCheck.provider(com.lanvonex.core.prefs.CatalogCacheFactory.create(contextProvider));
      // The ad event tracker combines tracking, toasts, the API client, the tracker, the ad id, ad
      // type mapping, ad tracking prefs and GT12 eligibility.
      this.adEventTrackerProvider = DoubleCheck.provider(com.lanvonex.core.player.PlayerSessionFactory.create(trackingDispatcherProvider, toastHandlerProvider, apiClientProvider, trackerProvider, adIdProviderProvider, adTypeMapperProvider, adTrackingPrefsProvider, gt12AdMarkersEligibilityProvider));
      this.adTimeRetrieverProvider = DoubleCheck.provider(() -> new adsupport.AdTimeRetriever());
      this.mediaTrackRepositoryProvider = DoubleCheck.provider(() -> new repository.MediaTrackRepository());
      this.adsHelperProvider = DoubleCheck.provider(() -> new adsupport.AdsHelper());
      this.trackSelector2Provider = DoubleCheck.provider(com.lanvonex.core.dagger.application.PlayerRepositoryFactory.create(applicationModule3, playbackSdkPlayerFeatureFlagProvider));
      this.captioningManagerProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.CaptioningManagerFactory.create(applicationModule3, contextProvider));
      // The player controls gather most of the player bindings above. They share their
      // AppSettings, tracker and eligibility instances with the rest of the graph.
      this.playerControlsProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.PlayerControlsFactory.create(applicationModule3, contextProvider, channelSessionCacheProvider, trackingDispatcherProvider, streamStartupTrackerProvider, settingsPrefsProvider, appSettingsProvider, cacheWarmerProvider, playerProviderProvider, mediaSourceBuilderProvider, adsLoaderFactoryProvider, pingTimeCalculatorProvider, uriBuilderProviderProvider, defaultTenantConfigProvider, adSessionRepositoryProvider, liveLatencyListenerFactoryProvider, bandwidthEstimateListenerProvider, playerTelemetryListenerProvider, playerBufferTrackerProvider, playableProgressUpdateUseCaseProvider, trackSelectorFactoryProvider, adEventTrackerProvider, adTimeRetrieverProvider, mediaTrackRepositoryProvider, trackerProvider, gt12AdMarkersEligibilityProvider, adsHelperProvider, analyticsSinkProvider, renderersFactoryProviderProvider, streamingConfigurationManagerProvider, playbackSdkPlayerFeatureFlagProvider, trackSelector2Provider, captioningManagerProvider));
      this.pendingTrackingProvider = DoubleCheck.provider(() -> new com.lanvonex.core.tracking.PendingTracking(trackingDispatcherProvider.get()));
      this.languageManagerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.component.language.LanguageManager());
      this.recordingDataSourceProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.RecordingProviderFactory.create(applicationModule3, contentResolverProvider));
      this.localRecordingStatusResolverProvider = DoubleCheck.provider(() -> new com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver(downloadDataSourceProvider.get()));
      // The recording state mapper combines the session manager, program info helper, local
      // recording status resolver and recorded series repository. The status resolver reads the
      // download data source.
      this.recordingStateMapperProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.RecordingManagerFactory.create(applicationModule3, zSessionManagerProvider, programInfoHelperProvider, localRecordingStatusResolverProvider, recordedSeriesRepositoryProvider));
      // The LocalRecordingZapiInterface is made with Retrofit.create inside this lambda and is not
      // a binding of its own.
      this.localRecordingDataSourceProvider = DoubleCheck.provider(() -> new com.lanvonex.core.lpvr.localrecording.data.LocalRecordingDataSource(retrofitProvider.get().create(localrecording.LocalRecordingZapiInterface.class)));
      // Opens its own Room database, named by DorvaZaDatabaseNameProvider, separate from the app
      // database in lanvonexRoomDatabaseProvider.
      this.dorvaZaDataRepositoryProvider = DoubleCheck.provider(() -> new com.lanvonex.core.lpvr.offline.metadata.DorvaZaDbDataSourceFactory().create(new com.lanvonex.core.lpvr.offline.metadata.RoomDatabaseFactory().create(contextProvider.get(), new com.lanvonex.core.lpvr.offline.metadata.DorvaZaDatabaseNameProvider().getDatabaseName())));
      this.offlineLocalRecordingFactoryProvider = DoubleCheck.provider(() -> new com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording.OfflineLocalRecordingFactory(gsonProvider.get()));
      this.recorderIdDataSourceProvider = DoubleCheck.provider(() -> new com.lanvonex.core.lpvr.localrecording.data.RecorderIdDataSource(localRecordingDataSourceProvider.get(), featureFlagsProvider.get(), recorderIdStorageProvider.get()));
      // The local recording repository combines the network source, a new cache source, the
      // DorvaZa repository, the offline recording factory, the recorder id source and feature
      // flags.
      this.localRecordingRepositoryProvider = DoubleCheck.provider(() -> new com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository(localRecordingDataSourceProvider.get(), new com.lanvonex.core.lpvr.localrecording.data.LocalRecordingCacheDataSource(), dorvaZaDataRepositoryProvider.get(), offlineLocalRecordingFactoryProvider.get(), recorderIdDataSourceProvider.get(), featureFlagsProvider.get()));
      // Watch list calls go through the shared VodApi instance.
      this.watchlistRepositoryProvider = DoubleCheck.provider(() -> new com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository(vodApiProvider.get()));
      this.coroutineDispatcherProvider = DoubleCheck.provider(() -> kotlinx.coroutines.Dispatchers.getIO());
      // Background tasks for the application run on Dispatchers.IO through this binding.
      this.deferredBackgroundTaskProvider = DoubleCheck.provider(() -> CoroutineUtilFactory.create(applicationModule3, coroutineDispatcherProvider.get()));
      this.dataSyncProvider = DoubleCheck.provider(() -> new sync.DataSync(zSessionManagerProvider.get(), featureFlagRepositoryProvider.get()));
      this.crashReporterProvider = DoubleCheck.provider(com.lanvonex.core.dagger.application.UtilFactory.create(applicationModule3));
      this.featureFlagToggleReceiverProvider = DoubleCheck.provider(() -> new app.featureflags3.FeatureFlagToggleReceiver(featureFlagsProvider.get()));
      this.epgJobSchedulerProvider = DoubleCheck.provider(() -> new com.lanvonex.core.epg.EpgJobScheduler(workManagerProviderProvider.get(), epgUpdateSchedulerProvider.get()));
      // The push manager builds its repository on an OkSse client over the shared OkHttpClient.
      // Its channel and favorites update use cases each get their own ChannelProviderWrapper, and
      // it is given the IO and Main dispatchers directly.
      this.zpushManagerProvider = DoubleCheck.provider(() -> new com.lanvonex.zpush.ZpushManagerImpl(new com.lanvonex.zpush.ZpushRepositoryImpl(new com.lanvonex.zpush.ZPushManager(new com.here.oksse.OkSse(okHttpClientProvider.get()), zSessionManagerProvider.get())), sessionServiceProvider.get(), new com.lanvonex.core.component.channel.ChannelsUpdateUseCase(new com.lanvonex.core.component.channel.ChannelProviderWrapper(contextProvider.get()), zapiService2Provider.get(), zSessionManagerProvider.get()), new com.lanvonex.core.component.channel.FavoritesUpdateUseCase(zapiService2Provider.get(), new com.lanvonex.core.component.channel.ChannelProviderWrapper(contextProvider.get()), localBroadcastManagerProvider.get()), vodStatusRepositoryProvider.get(), epgJobSchedulerProvider.get(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain()));
      this.notificationsManagerProvider = DoubleCheck.provider(() -> new notifications.NotificationsManager(contextProvider.get()));
      // One presenter instance, shared by every VpView injected through injectVpView.
      this.playerInfoPresenterProvider = DoubleCheck.provider(() -> new com.lanvonex.core.component.player.PlayerInfoPresenter(appSettingsProvider.get(), dateFormatterProvider.get(), versionProviderProvider.get()));
    }

    @Override
    public androidx.localbroadcastmanager.content.LocalBroadcastManager getLocalBroadcastManager() {
      return localBroadcastManagerProvider.get();
    }

    @Override
    public com.lanvonex.core.provider.CookieHelper getChannelProvider() {
      // Returns the shared CookieHelper.
      return cookieHelperProvider.get();
    }

    @Override
    public timeshift.TimeshiftLicenceIdCache getUserComponent() {
      // Returns the timeshift licence id cache, the same instance TimeshiftSource.Factory holds.
      return timeshiftLicenceIdCacheProvider.get();
    }

    @Override
    public com.lanvonex.core.component.consents.ConsentsComponent getConsentsComponent() {
      return consentsComponentProvider.get();
    }

    @Override
    public nielsen.NielsenTracker getDeviceInfoProvider() {
      // Returns the Nielsen tracker, built once by a NielsenTrackerFactory created in its lambda.
      return nielsenTrackerProvider.get();
    }

    @Override
    public com.lanvonex.core.epg.CacheTrimListener getEpgComponent() {
      // Returns the CacheTrimListener that wraps the EPG update use case.
      return cacheTrimListenerProvider.get();
    }

    @Override
    public channel.ChannelField getDataComponent() {
      return channelFieldProvider.get();
    }

    @Override
    public com.lanvonex.tcf.TcfManager getTcfManager() {
      return tcfManagerProvider.get();
    }

    @Override
    public com.lanvonex.core.util.ProgramInfoHelper getAppUtils() {
      return programInfoHelperProvider.get();
    }

    @Override
    public channellist.ChannelListRepository getMediaComponent() {
      // Returns the channel list repository. ChannelDataSource resolves to this same object.
      return channelListRepositoryProvider.get();
    }

    @Override
    public signing.RequestSigner getAnalyticsComponent() {
      // Returns the request signer.
      return requestSignerProvider.get();
    }

    @Override
    public guide.GuideRepository getNetworkComponent() {
      // Returns the guide repository built on the EPG data sources and cache params.
      return guideRepositoryProvider.get();
    }

    @Override
    public app.consent.TcfEnabled getStreamingComponent() {
      // Returns the TcfEnabled value.
      return tcfEnabledProvider.get();
    }

    @Override
    public com.lanvonex.ssomanager.SsoManager getSsoManager() {
      return ssoManagerProvider.get();
    }

    @Override
    public com.lanvonex.core.cast.CastMediaLoader getCastComponent() {
      // Returns the cast media loader.
      return castMediaLoaderProvider.get();
    }

    @Override
    public config.ConfigComponent getConfigComponent() {
      return configComponentProvider.get();
    }

    @Override
    public com.lanvonex.core.pin.PinRepository getPinManager() {
      return pinRepositoryProvider.get();
    }

    @Override
    public okhttp3.OkHttpClient getOkHttpClient() {
      return okHttpClientProvider.get();
    }

    @Override
    public com.lanvonex.mobile.views.zapping.ZappingFacade getZappingComponent() {
      return zappingFacadeProvider.get();
    }

    @Override
    public com.lanvonex.mobile.cast.MobileCastManager getCastManager() {
      return mobileCastManagerProvider.get();
    }

    @Override
    public com.lanvonex.easycast.EasyCastPlayer getEasyCastPlayer() {
      return easyCastPlayerProvider.get();
    }

    @Override
    public com.lanvonex.easycast.EasyCastPreferences getEasyCastController() {
      return easyCastPreferencesProvider.get();
    }

    @Override
    public com.lanvonex.easycast.CastCoordinator getEasyCastConfig() {
      // Returns the cast coordinator pulled from the easy cast component, so the first call here
      // builds that component.
      return castCoordinatorProvider.get();
    }

    @Override
    public com.lanvonex.easycast.CastManager getEasyCastSession() {
      return castManagerProvider.get();
    }

    @Override
    public appsettings.AppSettingsProvider getAppSettings() {
      return appSettingsProviderProvider.get();
    }

    @Override
    public channel.ChannelQualityProvider getChannelsRepository() {
      return channelQualityProviderProvider.get();
    }

    @Override
    public zapi.ZapiExceptionFactory getZapiExceptionFactory() {
      return zapiExceptionFactoryProvider.get();
    }

    @Override
    public gt12.Gt12AdMarkersEligibility getMediaLoader() {
      // Returns the GT12 eligibility instance.
      return gt12AdMarkersEligibilityProvider.get();
    }

    @Override
    public app.replay.WatchReplayApi getDownloadManager() {
      // Returns the replay API.
      return watchReplayApiProvider.get();
    }

    @Override
    public gt12.Gt12AdMarkersChecker getMediaPlayerFactory() {
      // Returns the GT12 ad markers checker.
      return gt12AdMarkersCheckerProvider.get();
    }

    @Override
    public com.lanvonex.playbacksdk.device.DeviceCapabilities getPlaybackDevice() {
      return deviceCapabilitiesProvider.get();
    }

    @Override
    public app.featureflags.FeatureFlags getFeatureFlags() {
      return featureFlagsProvider.get();
    }

    @Override
    public com.lanvonex.core.component.hub.vod.status.VodStatusRepository getVodStatus() {
      // Returns the VOD status repository also used by the playables, progress use cases and push
      // manager.
      return vodStatusRepositoryProvider.get();
    }

    @Override
    public app.ui.ResourceStrings getLicenseProvider() {
      return resourceStringsProvider.get();
    }

    @Override
    public connectivity.CacheWarmer getUserAgentProvider() {
      // Returns the CacheWarmer binding.
      return cacheWarmerProvider.get();
    }

    @Override
    public appservice.AppService getAppService() {
      return appServiceProvider.get();
    }

    @Override
    public com.lanvonex.android.coremodule.util.PlayServicesChecker getTimeUtil() {
      // Returns the Play Services checker.
      return playServicesCheckerProvider.get();
    }

    @Override
    public com.lanvonex.core.util.ProgramDateFormatter getProgramDateFormatter() {
      return programDateFormatterProvider.get();
    }

    @Override
    public state.holder.StateHolder getPlaybackStore() {
      // Returns the LPVR state holder from the DorvaZa module.
      return stateHolderProvider.get();
    }

    @Override
    public app.vod2.VodApi getEventTracker() {
      // Returns the shared VodApi.
      return vodApiProvider.get();
    }

    @Override
    public com.lanvonex.core.cast.CastWrapper getCastController() {
      return castWrapperProvider.get();
    }

    @Override
    public com.lanvonex.android.coremodule.util.AndroidOsProvider getCoreUtil() {
      return androidOsProviderProvider.get();
    }

    @Override
    public launch.LaunchActions.Action getLaunchAction() {
      // Not scoped. Each call runs provideServiceConfig again on applicationModule2 with the
      // Context, and no Action is cached here.
      return com.lanvonex.core.dagger.application.ServiceConfigFactory.provideServiceConfig(applicationModule2, contextProvider.get());
    }

    @Override
    public com.lanvonex.core.AppSettings getAppPrefs() {
      return appSettingsProvider.get();
    }

    @Override
    public android.content.res.Resources getResources() {
      return resourcesProvider.get();
    }

    @Override
    public download.DownloadDataSource getConfigProvider() {
      // The first call opens DownloadDataSourceHolder as part of building the download data
      // source.
      return downloadDataSourceProvider.get();
    }

    @Override
    public android.content.ContentResolver getContentResolver() {
      return contentResolverProvider.get();
    }

    @Override
    public android.app.Application getApplication() {
      return applicationProvider.get();
    }

    @Override
    public app.ui.ToastHandler getNavigationProvider() {
      // Returns the toast handler.
      return toastHandlerProvider.get();
    }

    @Override
    public com.lanvonex.core.DefaultTenantConfig getVariant() {
      return defaultTenantConfigProvider.get();
    }

    @Override
    public com.lanvonex.core.model.DeviceIdentifier getDeviceIdentifier() {
      return deviceIdentifierProvider.get();
    }

    @Override
    public com.lanvonex.core.tracking.TrackingDispatcher getTrackingCenter() {
      return trackingDispatcherProvider.get();
    }

    @Override
    public retrofit2.Retrofit getRetrofit() {
      return retrofitProvider.get();
    }

    @Override
    public com.lanvonex.android.coremodule.util.CompositeLogger getFileUtil() {
      // Returns the composite logger.
      return compositeLoggerProvider.get();
    }

    @Override
    public analytics.AnalyticsSink getDevSettingsHelper() {
      // Returns the analytics sink.
      return analyticsSinkProvider.get();
    }

    @Override
    public com.lanvonex.core.component.progress.repository.OsdProgressRepository getProgressLocalStore() {
      return osdProgressRepositoryProvider.get();
    }

    @Override
    public app.ui.LocalBroadcaster getCacheProvider() {
      // Returns the local broadcaster.
      return localBroadcasterProvider.get();
    }

    @Override
    public com.lanvonex.core.component.external.ExternalComponent getExternalComponent() {
      // Each call on the returned component fetches the scoped ExternalApi.
      return externalComponentProvider.get();
    }

    @Override
    public app.featureflags.FeatureFlags getProfileProvider() {
      // The same FeatureFlags instance as getFeatureFlags.
      return featureFlagsProvider.get();
    }

    @Override
    public com.lanvonex.core.ChannelSessionCache getAppInfo() {
      // Returns the channel session cache.
      return channelSessionCacheProvider.get();
    }

    @Override
    public com.lanvonex.android.coremodule.util.AndroidOsProvider getCoreUtilProvider() {
      // The same AndroidOsProvider instance as getCoreUtil.
      return androidOsProviderProvider.get();
    }

    @Override
    public com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider getDorvaZaProvider() {
      return dorvaZaDataSourceProviderProvider.get();
    }

    @Override
    public com.lanvonex.core.service.retrofit.SessionService getRetrofitLoader() {
      // Returns the shared session service.
      return sessionServiceProvider.get();
    }

    @Override
    public com.lanvonex.core.service.retrofit.ApiClient getRetrofitApi() {
      return apiClientProvider.get();
    }

    @Override
    public com.lanvonex.core.service.retrofit.ZapiService2 getStatusService() {
      // Returns the Retrofit-backed core ZapiService2, not the progress one.
      return zapiService2Provider.get();
    }

    @Override
    public com.lanvonex.core.epg.EpgRepository getEpgCache() {
      return epgRepositoryProvider.get();
    }

    @Override
    public com.lanvonex.core.epg.DbEpgDataSource getEpgManager() {
      // Returns the database EPG data source.
      return dbEpgDataSourceProvider.get();
    }

    @Override
    public com.lanvonex.core.contentaggregation.ContentAggregation getContentAggregation() {
      return contentAggregationProvider.get();
    }

    @Override
    public com.lanvonex.core.provider.AdIdProvider getContentProvider() {
      // Returns the ad id provider.
      return adIdProviderProvider.get();
    }

    @Override
    public com.lanvonex.android.coremodule.AppConfig getBuildConfigProvider() {
      return appConfigProvider.get();
    }

    @Override
    public rxprefs.RxPreferenceStore getPreferenceStore() {
      return rxPreferenceStoreProvider.get();
    }

    @Override
    public com.lanvonex.core.model.watchintent.WatchIntentFactory getWatchIntentFactory() {
      return watchIntentFactoryProvider.get();
    }

    @Override
    public com.lanvonex.core.player.PlayerControls getPlayerController() {
      return playerControlsProvider.get();
    }

    @Override
    public com.lanvonex.core.player.StreamStartupTracker getStreamStartupTracker() {
      return streamStartupTrackerProvider.get();
    }

    @Override
    public com.lanvonex.core.tracking.PendingTracking getEventTracking() {
      return pendingTrackingProvider.get();
    }

    @Override
    public com.lanvonex.core.component.language.LanguageManager getLanguageManager() {
      // Returns the shared LanguageManager.
      return languageManagerProvider.get();
    }

    @Override
    public com.lanvonex.core.component.progress.repository.ProgressRepository getProgressRepository() {
      return progressRepositoryProvider.get();
    }

    @Override
    public com.lanvonex.core.component.recording.RecordingDataSource getRecordingComponent() {
      return recordingDataSourceProvider.get();
    }

    @Override
    public com.lanvonex.core.component.recording.RecordingStateMapper getRecordingScheduler() {
      // Returns the recording state mapper.
      return recordingStateMapperProvider.get();
    }

    @Override
    public com.lanvonex.core.util.SessionCleaner getSchedulers() {
      // Returns the session cleaner.
      return sessionCleanerProvider.get();
    }

    @Override
    public com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository getLocalRecordingData() {
      // Returns the local recording repository.
      return localRecordingRepositoryProvider.get();
    }

    @Override
    public com.lanvonex.core.provider.ProgramInfoHolder getProviderRegistry() {
      return programInfoHolderProvider.get();
    }

    @Override
    public session.ZSessionManager getSessionManager() {
      return zSessionManagerProvider.get();
    }

    @Override
    public app.ui.DateFormatter getDownloadCache() {
      // Returns the date formatter.
      return dateFormatterProvider.get();
    }

    @Override
    public com.lanvonex.core.epg.ZapiEpgDataSource getChannelRepository() {
      // Returns the network EPG data source.
      return zapiEpgDataSourceProvider.get();
    }

    @Override
    public tracking.Tracker getSubscriptionTracker() {
      // Returns the tracker.
      return trackerProvider.get();
    }

    @Override
    public com.lanvonex.core.component.recording.RecordedSeriesRepository getRecordingRepository() {
      return recordedSeriesRepositoryProvider.get();
    }

    @Override
    public com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository getWatchlistRepository() {
      // Returns the watch list repository on the shared VodApi.
      return watchlistRepositoryProvider.get();
    }

    @Override
    public void inject(MobileApp instance) {
      // The core application fields are set first. Then notifications and the easy cast component
      // are set, and the component is built at that point while the mobile cast manager stays
      // behind its Lazy.
      injectCoreApplication(instance);
      instance.setNotifications(notificationsManagerProvider.get());
      instance.setEasyCastComponent(easyCastComponentProvider.get());
    }

    @Override
    public void injectPlayerCallbacks(CoreApplication app) {
      // Sets only the shared CoreApplication fields: no notifications and no cast component.
      injectCoreApplication(app);
    }

    @Override
    public void injectVpView(VpView component) {
      // Every VpView gets the same device identifier and presenter instances through the static
      // VpViewBindings setters.
      VpViewBindings.setDeviceIdentifier(component, deviceIdentifierProvider.get());
      VpViewBindings.setPlayer(component, playerInfoPresenterProvider.get());
    }

    /** ZapiService has no injected members. */
    @Override
    public void injectZapiService(ZapiService zapiService) {
    }

    private void injectCoreApplication(CoreApplication instance) {
      // The returned loader is dropped. The call exists so the image loader is built before any
      // other application field is set, and it stays cached in its provider.
      imageLoaderProvider.get();
      com.lanvonex.core.CoreApplicationInjector.injectSettings(instance, appSettingsProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectCacheWarmer(instance, cacheWarmerProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectLogger(instance, compositeLoggerProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectDeferredTask(instance, deferredBackgroundTaskProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectAnalyticsSink(instance, analyticsSinkProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectDataSync(instance, dataSyncProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectRegisterLifecycle(instance, crashReporterProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectTcfEnabled(instance, tcfEnabledProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectFeatureFlagToggleReceiver(instance, featureFlagToggleReceiverProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectTracker(instance, trackingDispatcherProvider.get());
      com.lanvonex.core.CoreApplicationInjector.injectTenantConfig(instance, defaultTenantConfigProvider.get());
      // Lazy: the push manager, its SSE client and its use cases are created only when the
      // application calls get() on it.
      com.lanvonex.core.CoreApplicationInjector.injectZpushManager(instance, DoubleCheck.lazy(zpushManagerProvider));
    }
  }
}

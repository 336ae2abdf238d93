/*
 * Builds the application-wide dependencies for Dagger. Each method takes its inputs as parameters
 * and returns one ready object. Dagger factories such as ConsentStateFactory call these methods
 * and reject null results. Most methods only construct or look up an object, but several pick an
 * implementation when they run, based on the tenant config, a feature flag, Play services
 * availability or the Android API level. The PlaybackSdkPlayerFeatureFlag, derived from the tenant
 * config and the analytics sink, decides both the track selector and whether telemetry is real or
 * a no-op; providePlayerCore receives all three. The CoreApplication passed in serves as the
 * Application, the Context and the CoreApplication, and the Room database built here backs the
 * progress, VOD status and EPG DAOs.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.accessibility.CaptioningManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import advertising.AdvertisingIdProvider;
import advertising.AmazonAdvertisingIdProvider;
import advertising.FailingAdvertisingIdProvider;
import advertising.GoogleAdvertisingIdProvider;
import repository.MediaTrackRepository;
import gt12.Gt12AdMarkersEligibility;
import adsupport.AdsHelper;
import adsupport.AdTimeRetriever;
import analytics.AnalyticsSink;
import com.lanvonex.core.service.retrofit.ApiClient;
import apimapping.ApiMapper;
import channel.ChannelDataSource;
import channel.ChannelField;
import channel.ChannelQualityProvider;
import channel.ChannelQualityProviderImpl;
import garvira.RepositoryClearer;
import app.ui.AuthProvider;
import common.StorageInfoProvider;
import app.ui.TimeProvider;
import connectivity.CacheWarmer;
import app.consent.TcfEnabled;
import environment.EnvironmentDefaults;
import app.featureflags.FeatureFlags;
import files.FileStore;
import device.identity.DeviceIdProvider;
import device.identity.UuidGenerator;
import imageloader.ImageLoader;
import interceptor.ResultInterceptor;
import json.GsonFactory;
import ping.PingTimeCalculator;
import app.vod.cache.MediaContentCleaner;
import app.account.AccountPinApi;
import progress.ProgressDao;
import progress.ProgressLocalDataSource;
import requestsigning.DefaultRequestSigner;
import signing.RequestSigner;
import session.ZSessionManager;
import signing.SigningSecretProvider;
import storage.LegacyStorageResolver;
import storage.ModernStorageResolver;
import storage.StorageResolver;
import tracking.Tracker;
import trackingbridge.TrackingBridge;
import track.selection.ExoTrackSelector;
import track.selection.HdnTrackSelector;
import track.selection.TrackSelector2;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.android.coremodule.WorkManagerProvider;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.CrashReporter;
import com.lanvonex.android.coremodule.util.DigestHasher;
import com.lanvonex.android.coremodule.util.Hasher;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.NoOpFeatureConfig;
import com.lanvonex.core.AppBuildInfo;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.ChannelSessionCache;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.IntegerIds;
import com.lanvonex.core.component.ads.AdSessionRepository;
import com.lanvonex.core.component.hub.vod.status.VodStatusStore;
import com.lanvonex.core.component.progress.datasource.zapi.ProgressModelMapper;
import com.lanvonex.core.component.progress.datasource.zapi.ZapiProgressDataSource;
import com.lanvonex.core.component.progress.datasource.zapi.ZapiService2;
import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase;
import com.lanvonex.core.component.recording.RecordedSeriesRepository;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.component.recording.RecordingStateMapper;
import com.lanvonex.core.epg.CacheTrimListener;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgConverter;
import com.lanvonex.core.epg.EpgDao;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.epg.UpdateEpgInteractorImpl;
import com.lanvonex.core.epg.UpdateEpgUseCase;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.pin.PinRepository;
import com.lanvonex.core.pin.PinRepositoryImpl;
import com.lanvonex.core.player.AdEventTracker;
import com.lanvonex.core.player.AdsLoaderFactory;
import com.lanvonex.core.player.BandwidthEstimateListener;
import com.lanvonex.core.player.LiveLatencyListenerFactory;
import com.lanvonex.core.player.MediaSourceBuilder;
import com.lanvonex.core.player.PlaybackSdkPlayerFeatureFlag;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.player.PlayerProvider;
import com.lanvonex.core.player.RenderersFactoryProvider;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.core.player.StreamStartupTracker;
import com.lanvonex.core.player.StreamingConfigurationManager;
import com.lanvonex.core.player.TrackSelectorFactory;
import com.lanvonex.core.player.buffer.PlayerBufferTracker;
import com.lanvonex.core.player.telemetry.NoOpTelemetryListener;
import com.lanvonex.core.player.telemetry.PlayerTelemetryListener;
import com.lanvonex.core.player.telemetry.TelemetryReporterImpl;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.AdIdProvider;
import com.lanvonex.core.provider.AdTypeMapper;
import com.lanvonex.core.provider.ReconnectBackoffPolicy;
import com.lanvonex.core.provider.TimeSource;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.provider.VersionProvider;
import com.lanvonex.core.room.LanvonexRoomDatabase;
import com.lanvonex.core.service.connectionstatus.ConnectionStatusSource;
import com.lanvonex.core.service.connectionstatus.ConnectionStatusSourceImpl;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.tracking.AdjustTracker;
import com.lanvonex.core.tracking.AnalyticsTracker;
import com.lanvonex.core.tracking.BrazeTracker;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.tracking.TrackingReporter;
import com.lanvonex.core.tracking.bridge.BridgeConfig;
import com.lanvonex.core.tracking.bridge.BridgeEventSink;
import com.lanvonex.core.tracking.bridge.BridgeStatusReporter;
import com.lanvonex.core.tracking.bridge.BridgeTrackingImpl;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;
import com.lanvonex.core.util.DeferredBackgroundTask;
import com.lanvonex.core.util.DeferredBackgroundTaskImpl;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.core.util.ProgressUtils;
import com.lanvonex.ssomanager.SsoActivityHolder;
import com.lanvonex.ssomanager.SsoConfig;
import com.lanvonex.ssomanager.SsoFeatureConfig;
import com.lanvonex.ssomanager.SsoManager;
import com.lanvonex.tcf.TcfConfig;
import com.lanvonex.tcf.TcfManager;

import java.util.HashSet;
import java.util.Set;

public class AppModule {

    /**
     * The only application reference the module keeps; getApplication, getContext,
     * getCoreApplication and provideContentResolver all read it.
     */
    private final CoreApplication lanvonexApplication;

    public AppModule(CoreApplication lanvonexApplication) {
        // checkNotNull throws NullPointerException here if the application is null, so a bad
        // module fails when it is constructed rather than when a getter is first used.
        this.lanvonexApplication = dagger.internal.Preconditions.checkNotNull(lanvonexApplication);
    }

    /**
     * Returns the same object as getContext and getCoreApplication, so anything injected as
     * Application, Context or CoreApplication through these methods is one instance.
     */
    Application getApplication() {
        return lanvonexApplication;
    }

    /**
     * A fixed string; it does not vary by tenant or build.
     */
    String getAppName() {
        return "monacoUiMobileApp";
    }

    UuidGenerator provideSettingsStore() {
        return new UuidGenerator();
    }

    /**
     * Picks the signer from the tenant config when the method runs. With signing enabled it
     * returns a DefaultRequestSigner built from the secret provider, the time provider and the
     * hasher. Otherwise it returns a lambda, which compiles because RequestSigner has a single
     * no-argument method returning String. The three collaborators are resolved in either case,
     * because they are parameters.
     */
    RequestSigner provideAdsHandler(DefaultTenantConfig tenantConfig, SigningSecretProvider signingSecretProvider,
                                    TimeProvider timeProvider,
                                    Hasher hasher) {

        if (tenantConfig.isRequestSigningEnabled()) {
            return new DefaultRequestSigner(signingSecretProvider, timeProvider, hasher);
        }

        // Signing disabled: every request gets an empty signature.
        return () -> "";
    }

    GoogleApiAvailability provideApiAvailability() {
        return GoogleApiAvailability.getInstance();
    }

    /**
     * The checker's isAvailable() result later decides the advertising ID provider and the Play
     * services field of SsoFeatureConfig.
     */
    PlayServicesChecker provideNetworkMonitor(Context context, GoogleApiAvailability gmsApi) {
        return new PlayServicesChecker(context, gmsApi);
    }

    com.google.gson.Gson provideGson() {
        return GsonFactory.create();
    }

    ConnectionStatusSource provideConnectionStatusSource(ResultInterceptor cookieInterceptor) {
        return new ConnectionStatusSourceImpl(cookieInterceptor);
    }

    /**
     * getSystemService returns Object, so the cast depends on LAYOUT_INFLATER_SERVICE yielding a
     * LayoutInflater.
     */
    LayoutInflater provideLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * getInstance returns one process-wide LocalBroadcastManager, so every caller shares the same
     * receiver registry.
     */
    LocalBroadcastManager provideLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * Hands out the shared ReconnectBackoffPolicy.INSTANCE as the TimeSource. It is protected,
     * like provideResources, provideVideoTracker, provideStreamingDelegate, provideStreamingSource
     * and provideNetworkStatus, so a subclass of the module can override it.
     */
    protected TimeSource provideDefaultProvider() {
        return ReconnectBackoffPolicy.INSTANCE;
    }

    /**
     * With the playback SDK flag on this yields HdnTrackSelector, otherwise ExoTrackSelector.
     * provideTelemetry reads the same flag, so an enabled flag pairs HdnTrackSelector with
     * NoOpTelemetryListener.
     */
    TrackSelector2 provideStreamingSelector(PlaybackSdkPlayerFeatureFlag featureFlag) {

        if (featureFlag.getEnabled()) {
            return new HdnTrackSelector();
        }

        return new ExoTrackSelector();
    }

    /**
     * Returns the shared CrashReporter.INSTANCE rather than a new object.
     */
    CrashReporter provideLocaleSource() {
        return CrashReporter.INSTANCE;
    }

    PinRepository providePinManager(AccountPinApi pinService) {
        return new PinRepositoryImpl(pinService);
    }

    PlaybackSdkPlayerFeatureFlag providePlayerState(DefaultTenantConfig tenantConfig, AnalyticsSink sessionStore) {
        // Either source can switch the flag on: tenant false and sink true gives enabled, and only
        // both false gives disabled. Within this module, provideAnalyticsSink supplies the
        // AnalyticsSink as NoOpFeatureConfig.INSTANCE.
        boolean enabled = sessionStore.isPlaybackSdkEnabled() || tenantConfig.isPlaybackSdkEnabled();

        return new PlaybackSdkPlayerFeatureFlag(enabled);
    }

    DeferredBackgroundTask provideDispatchers(kotlinx.coroutines.CoroutineDispatcher dispatcherProvider) {
        return new DeferredBackgroundTaskImpl(dispatcherProvider);
    }

    StorageResolver provideSdkAdapter(Context context, AppSettings settings, StorageInfoProvider storageInfoProvider) {
        // Android 11 (API 30, VERSION_CODES.R) and newer get ModernStorageResolver, which needs
        // the context. Older releases get LegacyStorageResolver, which uses StorageInfoProvider
        // instead; for example, a device on API 29 takes the else branch. StorageInfoProvider is
        // resolved even on newer devices, because it is a parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new ModernStorageResolver(context, settings);
        } else {
            return new LegacyStorageResolver(settings, storageInfoProvider);
        }
    }

    /**
     * The helper is an input to both provideRecordingRepository and provideEpgController.
     */
    ProgramInfoHelper provideProgramInfoHelper(ZSessionManager zSessionManager, ChannelField channelField, FeatureFlags featureFlags) {
        return new ProgramInfoHelper(zSessionManager, channelField, featureFlags);
    }

    /**
     * The DAO comes from the Room database built by provideRoomDatabase, as do the VOD status and
     * EPG DAOs.
     */
    ProgressDao provideProgressDao(LanvonexRoomDatabase roomDatabase) {
        return roomDatabase.progressDao();
    }

    /**
     * Composes the repository from two sources. The remote ZapiProgressDataSource maps results
     * with the shared ProgressModelMapper.INSTANCE, and the ProgressLocalDataSource works over the
     * Room DAO. Both sources are created fresh on each call, and only the repository holds them.
     */
    ProgressRepository provideProgressRepository(ZapiService2 zapiService, ProgressUtils progressUtils, ProgressDao dao) {
        ZapiProgressDataSource dataSource = new ZapiProgressDataSource(zapiService, ProgressModelMapper.INSTANCE, progressUtils);
        ProgressLocalDataSource localDataSource = new ProgressLocalDataSource(dao);
        return new ProgressRepository(dataSource, localDataSource);
    }

    RecordedSeriesRepository provideRecordingStore() {
        return new RecordedSeriesRepository();
    }

    /**
     * Within this module the ContentResolver comes from provideContentResolver, which returns the
     * application's resolver.
     */
    RecordingDataSource provideRecordingResolver(ContentResolver contentResolver) {
        return new RecordingDataSource(contentResolver);
    }

    /**
     * Combines the session state, program info, local recording status and recorded series into
     * one mapper.
     */
    RecordingStateMapper provideRecordingRepository(ZSessionManager zSessionManager,
                                                    ProgramInfoHelper programInfoHelper,
                                                    LocalRecordingStatusResolver localRecordingStatusResolver,
                                                    RecordedSeriesRepository recordedSeriesRepository) {
        return new RecordingStateMapper(zSessionManager,
                programInfoHelper,
                localRecordingStatusResolver,
                recordedSeriesRepository);
    }

    protected Resources provideResources(Context context) {
        return context.getResources();
    }

    ImageLoader provideImageLoader(ImageLoader.Config config) {
        return new ImageLoader(config);
    }

    /**
     * Reads Build.SERIAL each time the method runs; the value comes from the platform, not from
     * the session or the tenant config.
     */
    String provideDeviceSerial() {
        return Build.SERIAL;
    }

    TcfConfig provideTcfConfig(DefaultTenantConfig tenantConfig, ZSessionManager zSessionManager, AnalyticsSink sessionStore, TcfEnabled tcfEnabledFlag) {
        String serialNumber = "";

        // The serial number comes from the current session info when there is one; otherwise the
        // initial value above goes into the config.
        if (zSessionManager.getSessionInfo() != null) {
            serialNumber = zSessionManager.getSessionInfo().getSerialNumber();
        }

        String webTrackingId;

        // The web tracking ID from the analytics sink takes precedence; only when it is null does
        // the tenant's TCF domain ID fill in. For example, if the sink returns null,
        // getTcfDomainId() is used.
        if (sessionStore.getWebTrackingId() != null) {
            webTrackingId = sessionStore.getWebTrackingId();
        } else {
            webTrackingId = tenantConfig.getTcfDomainId();
        }

        // The config holds the enabled flag and two strings as they were at this call. Later
        // changes to the session or the sink are not reflected until a new TcfConfig is built.
        return new TcfConfig(tcfEnabledFlag.isEnabled(), webTrackingId, serialNumber);
    }

    /**
     * DigestHasher is the Hasher implementation; provideAdsHandler passes a Hasher to
     * DefaultRequestSigner when signing is enabled.
     */
    Hasher provideDefaultScheduler() {
        return new DigestHasher();
    }

    TcfEnabled provideConsentState(DefaultTenantConfig tenantConfig, AnalyticsSink store) {
        // Enabled if the analytics sink reports TCF enabled or the tenant config reports offline.
        // For example, isTcfEnabled() false with isOffline() true still gives TcfEnabled(true);
        // only both false gives false.
        boolean enabled = store.isTcfEnabled() || tenantConfig.isOffline();

        return new TcfEnabled(enabled);
    }

    TcfManager provideTcfManager(Context context, TcfConfig tcfConfig, SharedPreferences sharedPreferences) {
        // Within this module the SharedPreferences binding comes from provideSharedPreferences, so
        // the TcfManager's stored state sits in the lanvonex.prefs file.
        return TcfManager.create(context, tcfConfig, sharedPreferences);
    }

    AdTypeMapper provideProviderCache() {
        return new AdTypeMapper();
    }

    PlayerTelemetryListener provideTelemetry(Context context, VersionProvider versionProvider,
                                             AndroidOsProvider osProvider,
                                             DeviceIdentifier deviceIdentifier,
                                             DefaultTenantConfig tenantConfig, TimeProvider timeProvider,
                                             WorkManagerProvider workManager,
                                             ZSessionManager zSessionManager, CacheWarmer cacheWarmer, PlaybackSdkPlayerFeatureFlag featureFlag) {

        // When the playback SDK flag is on, telemetry is a no-op and every other argument goes
        // unused. Otherwise TelemetryReporterImpl receives all the arguments except the flag
        // itself.
        if (featureFlag.getEnabled()) {
            return new NoOpTelemetryListener();
        }

        return new TelemetryReporterImpl(context, versionProvider,
                osProvider,
                deviceIdentifier,
                tenantConfig,
                timeProvider,
                workManager,
                zSessionManager, cacheWarmer);
    }

    AdIdProvider provideProviderDataSource() {
        return new AdIdProvider();
    }

    FileStore provideFileStore(Context context) {
        return new FileStore(context);
    }

    protected AdvertisingIdProvider provideVideoTracker(Context context, PlayServicesChecker playServicesChecker,
                                                        DefaultTenantConfig tenantConfig) {

        // Order matters here. The Amazon platform check comes first, so such tenants get
        // AmazonAdvertisingIdProvider even when Play services are present. Otherwise Play services
        // availability decides between the Google provider and the failing provider; a non-Amazon
        // device without Play services gets FailingAdvertisingIdProvider.
        if (tenantConfig.isAmazonPlatform()) {
            return new AmazonAdvertisingIdProvider(context);
        } else if (playServicesChecker.isAvailable()) {
            return new GoogleAdvertisingIdProvider(context);
        } else {
            return new FailingAdvertisingIdProvider();
        }
    }

    Set<TrackingReporter> provideTrackingSet(AdjustTracker adjustTracker, BrazeTracker brazeTracker,
                                             AnalyticsTracker analyticsTracker,
                                             DefaultTenantConfig tenantConfig) {
        // A capacity of 3 matches the most reporters the method can add.
        Set<TrackingReporter> trackingReporterSet = new HashSet<>(3);

        // analyticsTracker joins only when the tenant has tracking info, and adjustTracker only
        // when it has a tracking event.
        if (tenantConfig.hasTrackingInfo()) {
            trackingReporterSet.add(analyticsTracker);
        }

        if (tenantConfig.hasTrackingEvent()) {
            trackingReporterSet.add(adjustTracker);
        }

        // brazeTracker is added unconditionally, so the set holds one to three reporters and is
        // never empty. For example, tracking info without a tracking event yields analyticsTracker
        // and brazeTracker. As a HashSet, its iteration order is not guaranteed to follow
        // insertion order.
        trackingReporterSet.add(brazeTracker);

        return trackingReporterSet;
    }

    AndroidOsProvider provideTimeProvider() {
        return new AndroidOsProvider();
    }

    AppConfig provideDeviceConfig() {
        return new AppBuildInfo();
    }

    CacheTrimListener provideEpgStore(UpdateEpgUseCase updateEpgUseCase) {
        // The interactor is given Dispatchers.IO, fixed here rather than injected, and is handed
        // out under the CacheTrimListener type.
        return new UpdateEpgInteractorImpl(updateEpgUseCase, kotlinx.coroutines.Dispatchers.getIO());
    }

    Context getContext() {
        return lanvonexApplication;
    }

    CoreApplication getCoreApplication() {
        return lanvonexApplication;
    }

    VodStatusStore provideVodStatusStore(LanvonexRoomDatabase roomDatabase) {
        // The Room DAO itself serves as the VodStatusStore.
        return roomDatabase.vodStatusDao();
    }

    AppSettings provideCoreSettings(SharedPreferences sharedPrefs,
                                            DeviceIdProvider deviceIdProvider, AnalyticsSink store) {
        // A new EnvironmentDefaults is created on each call and is held only by the resulting
        // AppSettings.
        EnvironmentDefaults firstLaunchProbe = new EnvironmentDefaults();
        return new AppSettings(sharedPrefs, firstLaunchProbe, deviceIdProvider, store);
    }

    WifiManager provideWifiManager(Context context) {
        // getApplicationContext() is used so the WifiManager is tied to the application rather
        // than to whatever Context was injected, which matters if that Context were an Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * All preferences live in the private file "lanvonex.prefs". Changing the name would start from
     * an empty file, and the values in the old file would no longer be read.
     */
    SharedPreferences provideSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("lanvonex.prefs", Context.MODE_PRIVATE);
    }

    SsoConfig provideSsoManager(DefaultTenantConfig tenantConfig, PlayServicesChecker playServicesChecker, Context context) {

        // Each provider flag is a membership test on the tenant's SSO provider list. AMAZON and
        // FACEBOOK go straight into SsoConfig. GOOGLE, Play services availability, GOOGLE_JWT and
        // the SSO feature switch form SsoFeatureConfig, in that argument order. For example, a
        // list holding only GOOGLE on a device without Play services gives SsoFeatureConfig(true,
        // false, false, feature switch).
        SsoActivityHolder activityHolder = new SsoActivityHolder(context);
        boolean amazonEnabled = tenantConfig.getSsoProviders().contains(AuthProvider.AMAZON);

        SsoFeatureConfig featureConfig = new SsoFeatureConfig(tenantConfig.getSsoProviders().contains(AuthProvider.GOOGLE),
                playServicesChecker.isAvailable(),
                tenantConfig.getSsoProviders().contains(AuthProvider.GOOGLE_JWT),
                tenantConfig.isSsoFeatureEnabled());

        boolean facebookEnabled = tenantConfig.getSsoProviders().contains(AuthProvider.FACEBOOK);

        return new SsoConfig(activityHolder, amazonEnabled, featureConfig, facebookEnabled);
    }

    SsoManager provideSsoSession(Context context, SsoConfig config) {
        SsoManager ssoManager = new SsoManager(context, config);
        // injectDependencies() runs before the manager is returned, so every consumer receives it
        // already wired. Without this call, consumers would get an SsoManager whose dependencies
        // were never injected.
        ssoManager.injectDependencies();
        return ssoManager;
    }

    TrackingBridge provideTrackingBridge(ConnectionStatusSource connectionStatusSource,
                                         BridgeConfig bridgeConfig,
                                         BridgeEventSink bridgeEventSink, TimeProvider timeProvider,
                                         BridgeTrackerRepository db,
                                         AndroidOsProvider coreUtilProvider, BridgeStatusReporter reporter) {

        return new BridgeTrackingImpl(connectionStatusSource, bridgeConfig,
                bridgeEventSink, timeProvider, db,
                coreUtilProvider, reporter);
    }

    /**
     * StreamPlayer receives the playback SDK flag together with the track selector and telemetry
     * listener that provideStreamingSelector and provideTelemetry derive from that flag. It also
     * receives the CaptioningManager and the ad, progress and tracking collaborators.
     */
    PlayerControls providePlayerCore(Context context,
                                     ChannelSessionCache channelSessionCache,
                                     TrackingDispatcher dispatcher,
                                     StreamStartupTracker streamStartupTracker,
                                     SettingsPrefs settings,
                                     AppSettings settingsManager,
                                     CacheWarmer cacheWarmer,
                                     PlayerProvider playerProvider,
                                     MediaSourceBuilder builder,
                                     AdsLoaderFactory adsLoaderFactory,
                                     PingTimeCalculator mediaLoader,
                                     UriBuilderProvider requestUrlBuilder,
                                     DefaultTenantConfig tenantConfig,
                                     AdSessionRepository adSessionRepository,
                                     LiveLatencyListenerFactory liveLatencyListenerFactory,
                                     BandwidthEstimateListener bandwidthEstimateListener,
                                     PlayerTelemetryListener telemetryListener,
                                     PlayerBufferTracker playerBufferTracker,
                                     PlayableProgressUpdateUseCase playableProgressUpdateUseCase,
                                     TrackSelectorFactory trackSelectorFactory,
                                     AdEventTracker adEventTracker,
                                     AdTimeRetriever adState,
                                     MediaTrackRepository adConfigProvider,
                                     Tracker tracker,
                                     Gt12AdMarkersEligibility gt12AdMarkersEligibility,
                                     AdsHelper adPlaybackControl,
                                     AnalyticsSink sessionStore,
                                     RenderersFactoryProvider renderersFactoryProvider, StreamingConfigurationManager streamingConfigurationManager, PlaybackSdkPlayerFeatureFlag playbackSdkFeatureFlag,
                                     TrackSelector2 trackSelector2, CaptioningManager captioningManager) {

        return new StreamPlayer(context, channelSessionCache,
                dispatcher, streamStartupTracker, settings,
                settingsManager, cacheWarmer, playerProvider,
                builder, adsLoaderFactory, mediaLoader, requestUrlBuilder,
                tenantConfig, adSessionRepository, liveLatencyListenerFactory,
                bandwidthEstimateListener, telemetryListener, playerBufferTracker, playableProgressUpdateUseCase,
                adEventTracker, adState, adConfigProvider,
                tracker, gt12AdMarkersEligibility, adPlaybackControl, sessionStore, streamingConfigurationManager,
                playbackSdkFeatureFlag, trackSelector2, captioningManager);
    }

    /**
     * Everything is stored in "lanvonex.db". With fallbackToDestructiveMigration, a schema version
     * change that has no migration drops and recreates the tables. The EPG, progress and VOD
     * status data kept there is then lost.
     */
    LanvonexRoomDatabase provideRoomDatabase(Context context) {
        // Room opens the database on first access rather than at build(), so any destructive
        // migration happens then.
        return Room.databaseBuilder(context, LanvonexRoomDatabase.class, "lanvonex.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    CaptioningManager provideCaptioningManager(Context context) {
        // Fetched through the application context; StreamPlayer takes it as its last constructor
        // argument.
        return (CaptioningManager) context.getApplicationContext().getSystemService(Context.CAPTIONING_SERVICE);
    }

    /**
     * ChannelField wraps the ChannelQualityProvider that provideStreamingSource builds over
     * CacheWarmer, and ProgramInfoHelper in turn takes the ChannelField.
     */
    protected ChannelField provideStreamingDelegate(ChannelQualityProvider zappingHandler) {
        return new ChannelField(zappingHandler);
    }

    protected ChannelQualityProvider provideStreamingSource(CacheWarmer cacheWarmer) {
        return new ChannelQualityProviderImpl(cacheWarmer);
    }


    RepositoryClearer provideStreamingAdapter(MediaContentCleaner cacheCleaner) {
        return new RepositoryClearer(cacheCleaner);
    }


    /**
     * ApiClient is built with no arguments; provideApiMapper then wraps it through
     * ApiMapper.Factory.
     */
    ApiClient provideApiClient(SessionService sessionService) {
        return new ApiClient();
    }

    ConnectivityManager provideConnectivityManager(Context appContext) {
        return (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * CacheWarmer is built from the context alone and then feeds ChannelQualityProviderImpl, the
     * telemetry listener and StreamPlayer.
     */
    protected CacheWarmer provideNetworkStatus(ConnectivityManager connectivityManager,
                                               WifiManager wifiManager, Context context) {
        //noinspection ConstantConditions
        return new CacheWarmer(context);
    }

    ContentResolver provideContentResolver() {
        return lanvonexApplication.getContentResolver();
    }

    /**
     * DbEpgDataSource reads through the EPG DAO and converts with EpgConverter; it is the local
     * source passed to provideEpgController.
     */
    DbEpgDataSource provideEpgModel(EpgDao epgDao, EpgConverter converter) {
        return new DbEpgDataSource(epgDao, converter);
    }

    ApiMapper provideApiMapper(ApiClient apiClient) {
        return ApiMapper.Factory.create(apiClient);
    }

    /**
     * The sink is the shared NoOpFeatureConfig.INSTANCE. initialize(context) runs on every call of
     * this method, so each call re-initialises the same object before returning it.
     */
    AnalyticsSink provideAnalyticsSink(Context context) {
        NoOpFeatureConfig analyticsSink = NoOpFeatureConfig.INSTANCE;
        analyticsSink.initialize(context);
        return analyticsSink;
    }

    EpgDao provideEpgDao(LanvonexRoomDatabase roomDatabase) {
        return roomDatabase.epgDao();
    }

    /**
     * EpgRepository combines the Room-backed DbEpgDataSource with ZapiEpgDataSource, the program
     * info helper and the channel data source.
     */
    EpgRepository provideEpgController(DbEpgDataSource dataSource, ZapiEpgDataSource epgDataSource, ProgramInfoHelper progamInfoHelper, ChannelDataSource channelDataSource) {
        return new EpgRepository(dataSource, epgDataSource, progamInfoHelper, channelDataSource);
    }

}

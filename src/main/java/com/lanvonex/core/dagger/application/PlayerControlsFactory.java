/*
 * Assembles PlayerControls by calling AppModule.providePlayerCore with thirty-two collaborators.
 * They range from the Android Context and caption settings to ad, tracking, track-selection and
 * streaming-configuration objects. The factory keeps one provider per collaborator. On each get()
 * it reads every provider in the order of the module method's parameters and returns the
 * non-null-checked result. Nothing is memoised, so each get() queries all providers and calls the
 * module again. Some inputs have types that sibling factories produce: AdsLoaderFactory from
 * PlayerControllerFactory and CaptioningManager from CaptioningManagerFactory.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.view.accessibility.CaptioningManager;

import connectivity.CacheWarmer;
import adsupport.AdsHelper;
import adsupport.AdTimeRetriever;
import repository.MediaTrackRepository;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.ChannelSessionCache;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.ads.AdSessionRepository;
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase;
import com.lanvonex.core.player.AdEventTracker;
import com.lanvonex.core.player.AdsLoaderFactory;
import com.lanvonex.core.player.BandwidthEstimateListener;
import com.lanvonex.core.player.LiveLatencyListenerFactory;
import com.lanvonex.core.player.MediaSourceBuilder;
import com.lanvonex.core.player.PlaybackSdkPlayerFeatureFlag;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.player.PlayerProvider;
import com.lanvonex.core.player.RenderersFactoryProvider;
import com.lanvonex.core.player.StreamStartupTracker;
import com.lanvonex.core.player.StreamingConfigurationManager;
import com.lanvonex.core.player.TrackSelectorFactory;
import com.lanvonex.core.player.buffer.PlayerBufferTracker;
import com.lanvonex.core.player.telemetry.PlayerTelemetryListener;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.tracking.TrackingDispatcher;
import gt12.Gt12AdMarkersEligibility;
import ping.PingTimeCalculator;
import analytics.AnalyticsSink;
import track.selection.TrackSelector2;
import tracking.Tracker;

public final class PlayerControlsFactory implements dagger.internal.Factory<PlayerControls> {
    /**
     * Module whose providePlayerCore builds the result; this class only gathers the thirty-two
     * arguments for that call.
     */
    private final AppModule module;
    /**
     * Supplies the Android Context, the first argument. Apart from CaptioningManager, it is the
     * only platform type among the inputs.
     */
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Supplies the ChannelSessionCache, passed second.
     */
    private final javax.inject.Provider<ChannelSessionCache> channelSessionCacheProvider;
    /**
     * Supplies the TrackingDispatcher, passed third.
     */
    private final javax.inject.Provider<TrackingDispatcher> trackingProvider;
    /**
     * Supplies the StreamStartupTracker that fills the mediaConfigProvider parameter, fourth in
     * order.
     */
    private final javax.inject.Provider<StreamStartupTracker> playerConfigProvider;
    /**
     * Supplies SettingsPrefs; together with the AppSettings provider on the next line it fills the
     * fifth and sixth arguments.
     */
    private final javax.inject.Provider<SettingsPrefs> prefsProvider;
    private final javax.inject.Provider<AppSettings> appProvider;
    /**
     * Supplies the CacheWarmer, seventh in order. ServiceRepositoryFactory also takes this type to
     * build a ChannelQualityProvider.
     */
    private final javax.inject.Provider<CacheWarmer> settingsProvider;
    /**
     * Supplies the PlayerProvider, passed eighth.
     */
    private final javax.inject.Provider<PlayerProvider> playerSettingsProvider;
    /**
     * Supplies the MediaSourceBuilder, the ninth argument.
     */
    private final javax.inject.Provider<MediaSourceBuilder> playerStateProvider;
    /**
     * Supplies AdsLoaderFactory, the type PlayerControllerFactory builds from a DateFormatter; it
     * is passed tenth.
     */
    private final javax.inject.Provider<AdsLoaderFactory> playerHolderProvider;
    /**
     * Supplies the PingTimeCalculator that fills the adsHandler parameter.
     */
    private final javax.inject.Provider<PingTimeCalculator> adsProvider;
    private final javax.inject.Provider<UriBuilderProvider> providerProvider;
    /**
     * Supplies DefaultTenantConfig, a type that BooleanProviderFactory and
     * ZolagusRegistrationFactory also take.
     */
    private final javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider;
    /**
     * Supplies the AdSessionRepository bound to the adsComponentRepository parameter.
     */
    private final javax.inject.Provider<AdSessionRepository> adComponentProvider;
    /**
     * This provider and the next three, for live latency, bandwidth, telemetry and buffering,
     * follow the same order in which providePlayerCore lists them.
     */
    private final javax.inject.Provider<LiveLatencyListenerFactory> liveLatencyProvider;
    private final javax.inject.Provider<BandwidthEstimateListener> bandwidthProvider;
    private final javax.inject.Provider<PlayerTelemetryListener> telemetryProvider;
    private final javax.inject.Provider<PlayerBufferTracker> bufferProvider;
    /**
     * Supplies the PlayableProgressUpdateUseCase, the nineteenth argument.
     */
    private final javax.inject.Provider<PlayableProgressUpdateUseCase> progressProvider;
    /**
     * Supplies the TrackSelectorFactory, a different type from the TrackSelector2 supplied near
     * the end of the list.
     */
    private final javax.inject.Provider<TrackSelectorFactory> trackSelectorFactoryProvider;
    /**
     * Supplies the AdEventTracker, passed just before the AdTimeRetriever.
     */
    private final javax.inject.Provider<AdEventTracker> adEventTrackerProvider;
    /**
     * Supplies the AdTimeRetriever that becomes the playbackTracker parameter.
     */
    private final javax.inject.Provider<AdTimeRetriever> playbackTrackerProvider;
    /**
     * Supplies the MediaTrackRepository that becomes the adTimingTracker parameter.
     */
    private final javax.inject.Provider<MediaTrackRepository> adTimingProvider;
    /**
     * Supplies the Tracker used as gt12Tracker; the Gt12AdMarkersEligibility from the next field
     * is passed right after it.
     */
    private final javax.inject.Provider<Tracker> gt12TrackerProvider;
    private final javax.inject.Provider<Gt12AdMarkersEligibility> eligibilityProvider;
    /**
     * Supplies the AdsHelper that becomes the playbackEventSink parameter.
     */
    private final javax.inject.Provider<AdsHelper> playbackEventSinkProvider;
    /**
     * Supplies AnalyticsSink, a type BooleanProviderFactory and ZtrackerSenderFactory also
     * consume.
     */
    private final javax.inject.Provider<AnalyticsSink> analyticsProvider;
    /**
     * Supplies the RenderersFactoryProvider; it and the streaming configuration that follows are
     * the twenty-eighth and twenty-ninth arguments.
     */
    private final javax.inject.Provider<RenderersFactoryProvider> renderersProvider;
    private final javax.inject.Provider<StreamingConfigurationManager> streamingConfigProvider;
    /**
     * Supplies the PlaybackSdkPlayerFeatureFlag passed as playerFeatureFlag.
     */
    private final javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider;
    /**
     * Supplies the TrackSelector2 passed as trackSelector, next to last.
     */
    private final javax.inject.Provider<TrackSelector2> jobProvider;
    /**
     * Supplies the CaptioningManager, the last argument and the type CaptioningManagerFactory
     * produces.
     */
    private final javax.inject.Provider<CaptioningManager> captioningProvider;

    /**
     * Only stores the providers and never calls them, so building this factory creates no
     * dependencies. All thirty-two provider types are distinct, so passing two of them in swapped
     * positions fails to compile rather than miswiring at run time.
     */
    public PlayerControlsFactory(AppModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<ChannelSessionCache> channelSessionCacheProvider,
            javax.inject.Provider<TrackingDispatcher> trackingProvider,
            javax.inject.Provider<StreamStartupTracker> playerConfigProvider,
            javax.inject.Provider<SettingsPrefs> prefsProvider,
            javax.inject.Provider<AppSettings> appProvider,
            javax.inject.Provider<CacheWarmer> settingsProvider,
            javax.inject.Provider<PlayerProvider> playerSettingsProvider,
            javax.inject.Provider<MediaSourceBuilder> playerStateProvider,
            javax.inject.Provider<AdsLoaderFactory> playerHolderProvider,
            javax.inject.Provider<PingTimeCalculator> adsProvider,
            javax.inject.Provider<UriBuilderProvider> providerProvider,
            javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
            javax.inject.Provider<AdSessionRepository> adComponentProvider,
            javax.inject.Provider<LiveLatencyListenerFactory> liveLatencyProvider,
            javax.inject.Provider<BandwidthEstimateListener> bandwidthProvider,
            javax.inject.Provider<PlayerTelemetryListener> telemetryProvider,
            javax.inject.Provider<PlayerBufferTracker> bufferProvider,
            javax.inject.Provider<PlayableProgressUpdateUseCase> progressProvider,
            javax.inject.Provider<TrackSelectorFactory> trackSelectorFactoryProvider,
            javax.inject.Provider<AdEventTracker> adEventTrackerProvider,
            javax.inject.Provider<AdTimeRetriever> playbackTrackerProvider,
            javax.inject.Provider<MediaTrackRepository> adTimingProvider,
            javax.inject.Provider<Tracker> gt12TrackerProvider,
            javax.inject.Provider<Gt12AdMarkersEligibility> eligibilityProvider,
            javax.inject.Provider<AdsHelper> playbackEventSinkProvider,
            javax.inject.Provider<AnalyticsSink> analyticsProvider,
            javax.inject.Provider<RenderersFactoryProvider> renderersProvider,
            javax.inject.Provider<StreamingConfigurationManager> streamingConfigProvider,
            javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider,
            javax.inject.Provider<TrackSelector2> jobProvider,
            javax.inject.Provider<CaptioningManager> captioningProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.channelSessionCacheProvider = channelSessionCacheProvider;
        this.trackingProvider = trackingProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.prefsProvider = prefsProvider;
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
        this.playerSettingsProvider = playerSettingsProvider;
        this.playerStateProvider = playerStateProvider;
        this.playerHolderProvider = playerHolderProvider;
        this.adsProvider = adsProvider;
        this.providerProvider = providerProvider;
        this.tenantConfigProvider = tenantConfigProvider;
        this.adComponentProvider = adComponentProvider;
        this.liveLatencyProvider = liveLatencyProvider;
        this.bandwidthProvider = bandwidthProvider;
        this.telemetryProvider = telemetryProvider;
        this.bufferProvider = bufferProvider;
        this.progressProvider = progressProvider;
        this.trackSelectorFactoryProvider = trackSelectorFactoryProvider;
        this.adEventTrackerProvider = adEventTrackerProvider;
        this.playbackTrackerProvider = playbackTrackerProvider;
        this.adTimingProvider = adTimingProvider;
        this.gt12TrackerProvider = gt12TrackerProvider;
        this.eligibilityProvider = eligibilityProvider;
        this.playbackEventSinkProvider = playbackEventSinkProvider;
        this.analyticsProvider = analyticsProvider;
        this.renderersProvider = renderersProvider;
        this.streamingConfigProvider = streamingConfigProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.jobProvider = jobProvider;
        this.captioningProvider = captioningProvider;
    }

    /**
     * Static constructor with the same parameter list that forwards every provider by position. A
     * new collaborator must be added at the same position in the fields, constructor, create,
     * proxyProvidePlayer and get, or the argument lists stop matching.
     */
    public static PlayerControlsFactory create(AppModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<ChannelSessionCache> channelSessionCacheProvider,
            javax.inject.Provider<TrackingDispatcher> trackingProvider,
            javax.inject.Provider<StreamStartupTracker> playerConfigProvider,
            javax.inject.Provider<SettingsPrefs> prefsProvider,
            javax.inject.Provider<AppSettings> appProvider,
            javax.inject.Provider<CacheWarmer> settingsProvider,
            javax.inject.Provider<PlayerProvider> playerSettingsProvider,
            javax.inject.Provider<MediaSourceBuilder> playerStateProvider,
            javax.inject.Provider<AdsLoaderFactory> playerHolderProvider,
            javax.inject.Provider<PingTimeCalculator> adsProvider,
            javax.inject.Provider<UriBuilderProvider> providerProvider,
            javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
            javax.inject.Provider<AdSessionRepository> adComponentProvider,
            javax.inject.Provider<LiveLatencyListenerFactory> liveLatencyProvider,
            javax.inject.Provider<BandwidthEstimateListener> bandwidthProvider,
            javax.inject.Provider<PlayerTelemetryListener> telemetryProvider,
            javax.inject.Provider<PlayerBufferTracker> bufferProvider,
            javax.inject.Provider<PlayableProgressUpdateUseCase> progressProvider,
            javax.inject.Provider<TrackSelectorFactory> trackSelectorFactoryProvider,
            javax.inject.Provider<AdEventTracker> adEventTrackerProvider,
            javax.inject.Provider<AdTimeRetriever> playbackTrackerProvider,
            javax.inject.Provider<MediaTrackRepository> adTimingProvider,
            javax.inject.Provider<Tracker> gt12TrackerProvider,
            javax.inject.Provider<Gt12AdMarkersEligibility> eligibilityProvider,
            javax.inject.Provider<AdsHelper> playbackEventSinkProvider,
            javax.inject.Provider<AnalyticsSink> analyticsProvider,
            javax.inject.Provider<RenderersFactoryProvider> renderersProvider,
            javax.inject.Provider<StreamingConfigurationManager> streamingConfigProvider,
            javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider,
            javax.inject.Provider<TrackSelector2> jobProvider,
            javax.inject.Provider<CaptioningManager> captioningProvider) {
        return new PlayerControlsFactory(module, contextProvider, channelSessionCacheProvider, trackingProvider, playerConfigProvider, prefsProvider, appProvider, settingsProvider, playerSettingsProvider, playerStateProvider, playerHolderProvider, adsProvider, providerProvider, tenantConfigProvider, adComponentProvider, liveLatencyProvider, bandwidthProvider, telemetryProvider, bufferProvider, progressProvider, trackSelectorFactoryProvider, adEventTrackerProvider, playbackTrackerProvider, adTimingProvider, gt12TrackerProvider, eligibilityProvider, playbackEventSinkProvider, analyticsProvider, renderersProvider, streamingConfigProvider, featureFlagProvider, jobProvider, captioningProvider);
    }

    /**
     * Passes its arguments straight through in declared order. Several parameter names differ from
     * their types: adsHandler is a PingTimeCalculator, playbackTracker an AdTimeRetriever and
     * adTimingTracker a MediaTrackRepository. Read the types, not the names, to see which
     * collaborator fills each slot. A null PlayerControls ends in NullPointerException.
     */
    public static PlayerControls proxyProvidePlayer(AppModule instance,
            Context context,
            ChannelSessionCache channelSessionCache,
            TrackingDispatcher trackingDispatcher,
            StreamStartupTracker mediaConfigProvider,
            SettingsPrefs settingsPrefs,
            AppSettings appSettings,
            CacheWarmer cacheWarmer,
            PlayerProvider playerProvider,
            MediaSourceBuilder mediaSourceBuilder,
            AdsLoaderFactory adsLoaderFactory,
            PingTimeCalculator adsHandler,
            UriBuilderProvider uriBuilderProvider,
            DefaultTenantConfig defaultTenantConfig,
            AdSessionRepository adsComponentRepository,
            LiveLatencyListenerFactory liveLatencyListenerFactory,
            BandwidthEstimateListener bandwidthEstimateListener,
            PlayerTelemetryListener playerTelemetryListener,
            PlayerBufferTracker playerBufferTracker,
            PlayableProgressUpdateUseCase playableProgressUpdateUseCase,
            TrackSelectorFactory trackSelectorFactory,
            AdEventTracker adEventTracker,
            AdTimeRetriever playbackTracker,
            MediaTrackRepository adTimingTracker,
            Tracker gt12Tracker,
            Gt12AdMarkersEligibility gt12AdMarkersEligibility,
            AdsHelper playbackEventSink,
            AnalyticsSink analyticsSink,
            RenderersFactoryProvider renderersFactoryProvider,
            StreamingConfigurationManager streamingConfigurationManager,
            PlaybackSdkPlayerFeatureFlag playerFeatureFlag,
            TrackSelector2 trackSelector,
            CaptioningManager captioningManager) {
        // The module's result goes through dagger.internal.Preconditions.e, and callers receive what that call returns.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlayerCore(context, channelSessionCache, trackingDispatcher, mediaConfigProvider, settingsPrefs, appSettings, cacheWarmer, playerProvider, mediaSourceBuilder, adsLoaderFactory, adsHandler, uriBuilderProvider, defaultTenantConfig, adsComponentRepository, liveLatencyListenerFactory, bandwidthEstimateListener, playerTelemetryListener, playerBufferTracker, playableProgressUpdateUseCase, trackSelectorFactory, adEventTracker, playbackTracker, adTimingTracker, gt12Tracker, gt12AdMarkersEligibility, playbackEventSink, analyticsSink, renderersFactoryProvider, streamingConfigurationManager, playerFeatureFlag, trackSelector, captioningManager));
    }

    @Override
    public PlayerControls get() {
        // Java evaluates arguments left to right, so each provider is read in parameter order
        // before the module runs. Any provider that creates its object on demand does so again on
        // every call. An exception from one provider stops the later ones from being read.
        return proxyProvidePlayer(module, contextProvider.get(), channelSessionCacheProvider.get(), trackingProvider.get(), playerConfigProvider.get(), prefsProvider.get(), appProvider.get(), settingsProvider.get(), playerSettingsProvider.get(), playerStateProvider.get(), playerHolderProvider.get(), adsProvider.get(), providerProvider.get(), tenantConfigProvider.get(), adComponentProvider.get(), liveLatencyProvider.get(), bandwidthProvider.get(), telemetryProvider.get(), bufferProvider.get(), progressProvider.get(), trackSelectorFactoryProvider.get(), adEventTrackerProvider.get(), playbackTrackerProvider.get(), adTimingProvider.get(), gt12TrackerProvider.get(), eligibilityProvider.get(), playbackEventSinkProvider.get(), analyticsProvider.get(), renderersProvider.get(), streamingConfigProvider.get(), featureFlagProvider.get(), jobProvider.get(), captioningProvider.get());
    }
}

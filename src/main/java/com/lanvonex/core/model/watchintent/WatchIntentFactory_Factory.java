/*
 * Builds WatchIntentFactory objects for Dagger from thirty-four providers, whose types range from
 * AppSettings, ChannelDataSource and the network service interfaces, through one factory per
 * playable source kind, to PIN, progress, session, pause-ad, ad id, TcfManager, cast, device and
 * streaming configuration objects. The constructor and create() only store the providers in final
 * fields, so nothing is fetched when the factory is made. get() reads every provider once, in
 * field order, and hands the values to newInstance(), which passes them by position to the
 * WatchIntentFactory constructor. Adding or removing a dependency means changing the fields, the
 * constructor, create(), get() and newInstance() together, keeping one order across all five.
 */
package com.lanvonex.core.model.watchintent;

import javax.inject.Provider;

import app.player.source.LiveChannelSource;
import app.player.source.LocalRecordingSource;
import app.player.source.RecordingSource;
import app.player.source.ReplayPlayable;
import app.player.source.TimeshiftPlayable;
import app.player.source.TimeshiftSource;
import app.player.source.VodEpisodePlayable;
import app.player.source.VodMovieItem;
import app.player.source.VodTrailerItem;

import dagger.internal.Factory;

import download.DownloadDataSource;

import connectivity.CacheWarmer;

import state.holder.StateHolder;

import app.replay.WatchReplayApi;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.android.coremodule.DurationDivider;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.pin.CheckPinUseCase;
import com.lanvonex.core.player.StreamingConfigurationManager;
import com.lanvonex.core.provider.AdIdProvider;
import com.lanvonex.core.service.retrofit.ZapiService2;
import com.lanvonex.core.views.pausead.GetGt12StateUseCase;
import com.lanvonex.core.views.pausead.GetPauseAdUseCase;
import com.lanvonex.playbacksdk.device.DeviceCapabilities;
import com.lanvonex.tcf.TcfManager;

import channel.ChannelDataSource;
import channel.ChannelField;

import disk.DiskInfo;

import session.ZSessionManager;

public final class WatchIntentFactory_Factory implements Factory<WatchIntentFactory> {
    /**
     * Supplies AppSettings, which reaches the WatchIntentFactory constructor as its first
     * argument, appPrefs.
     */
    private final Provider<AppSettings> appPrefsProvider;

    /**
     * Supplies the ChannelDataSource passed as channelsDataSource;
     * WatchIntentParamsValidator_Factory in this package takes a provider of the same type.
     */
    private final Provider<ChannelDataSource> channelsDataSourceProvider;

    /**
     * Supplies a CacheWarmer, passed to the constructor under the name connectivity as its third
     * argument.
     */
    private final Provider<CacheWarmer> connectivityProvider;

    /**
     * Supplies the WatchIntentParamsValidator; WatchIntentParamsValidator_Factory in this package
     * can build one from its own four providers.
     */
    private final Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider;

    /**
     * Supplies the ZapiService2 that the constructor receives as zapiInterface.
     */
    private final Provider<ZapiService2> zapiInterfaceProvider;

    /**
     * Supplies the WatchReplayApi that the constructor receives as zapiV3Interface.
     */
    private final Provider<WatchReplayApi> zapiV3InterfaceProvider;

    /**
     * This field and the next seven providers each supply a factory object for one playable source
     * kind: live channel, recording, replay, timeshift, VOD trailer, VOD movie, VOD episode and
     * local recording, passed in that order.
     */
    private final Provider<LiveChannelSource.LiveChannelSourceFactory> livePlayableFactoryProvider;

    private final Provider<RecordingSource.Factory> recordingPlayableFactoryProvider;

    private final Provider<ReplayPlayable.Factory> replayPlayableFactoryProvider;

    /**
     * TimeshiftPlayable.Factory is a different type from the TimeshiftSource.Factory held further
     * down; both are passed, this one as timeshiftPlayableFactory.
     */
    private final Provider<TimeshiftPlayable.Factory> timeshiftPlayableFactoryProvider;

    private final Provider<VodTrailerItem.Factory> vodTrailerPlayableFactoryProvider;

    private final Provider<VodMovieItem.Factory> vodMoviePlayableFactoryProvider;

    private final Provider<VodEpisodePlayable.Factory> vodEpisodePlayableFactoryProvider;

    /**
     * Supplies the LocalRecordingSource factory, the last of the eight playable factories in the
     * argument list.
     */
    private final Provider<LocalRecordingSource.LocalRecordingSourceFactory> localRecordingPlayableFactoryProvider;

    /**
     * Supplies the ChannelField; WatchIntentParamsValidator_Factory takes a provider of this type
     * too.
     */
    private final Provider<ChannelField> channelFieldProvider;

    /**
     * Supplies the DownloadDataSource passed as downloadDataSource.
     */
    private final Provider<DownloadDataSource> downloadDataSourceProvider;

    /**
     * Supplies the AndroidOsProvider object itself, passed to the constructor as androidOS.
     */
    private final Provider<AndroidOsProvider> androidOSProvider;

    /**
     * Supplies the DefaultTenantConfig, passed to the constructor under the name variant.
     */
    private final Provider<DefaultTenantConfig> variantProvider;

    /**
     * Supplies a StateHolder, passed to the constructor under the name lpvrStorageManager.
     */
    private final Provider<StateHolder> lpvrStorageManagerProvider;

    /**
     * Supplies the TimeshiftSource.Factory, passed as lpvrTimeshiftPlayableFactory, separate from
     * the timeshiftPlayableFactory argument above.
     */
    private final Provider<TimeshiftSource.Factory> lpvrTimeshiftPlayableFactoryProvider;

    /**
     * Supplies the DiskInfo passed as diskInfo.
     */
    private final Provider<DiskInfo> diskInfoProvider;

    /**
     * Supplies a DurationDivider, passed to the constructor under the name memoryDuration.
     */
    private final Provider<DurationDivider> memoryDurationProvider;

    /**
     * Supplies the CheckPinUseCase passed as checkPinUseCase.
     */
    private final Provider<CheckPinUseCase> checkPinUseCaseProvider;

    /**
     * Supplies the ProgressRepository passed as progressRepository.
     */
    private final Provider<ProgressRepository> progressRepositoryProvider;

    /**
     * Supplies the ZSessionManager passed as zSessionManager.
     */
    private final Provider<ZSessionManager> zSessionManagerProvider;

    /**
     * This provider and the next one supply the two pausead use cases, GetGt12StateUseCase and
     * GetPauseAdUseCase, in that order.
     */
    private final Provider<GetGt12StateUseCase> getGt12StateUseCaseProvider;

    private final Provider<GetPauseAdUseCase> getPauseAdUseCaseProvider;

    /**
     * Holds a Provider of AdIdProvider; get() calls it to obtain the AdIdProvider object, which
     * the constructor receives as adId.
     */
    private final Provider<AdIdProvider> adIdProvider;

    /**
     * Supplies the TcfManager passed as tcfManager.
     */
    private final Provider<TcfManager> tcfManagerProvider;

    /**
     * Supplies the AppConfig, passed to the constructor under the name buildConfig.
     */
    private final Provider<AppConfig> buildConfigProvider;

    /**
     * Supplies the CastWrapper passed as castWrapper.
     */
    private final Provider<CastWrapper> castWrapperProvider;

    /**
     * Supplies DeviceCapabilities, passed to the constructor under the name
     * playbackCapabilitiesManager.
     */
    private final Provider<DeviceCapabilities> playbackCapabilitiesManagerProvider;

    /**
     * Supplies the StreamingConfigurationManager passed as streamingConfigurationManager.
     */
    private final Provider<StreamingConfigurationManager> streamingConfigurationManagerProvider;

    /**
     * Supplies the DeviceIdentifier, the thirty-fourth and last constructor argument.
     */
    private final Provider<DeviceIdentifier> deviceIdentifierProvider;

    /**
     * Only assigns the providers; no get() call happens here, so no dependency is created when the
     * factory is. Nothing is checked for null, and a null provider fails only later, with a
     * NullPointerException inside get().
     */
    public WatchIntentFactory_Factory(Provider<AppSettings> appPrefsProvider, Provider<ChannelDataSource> channelsDataSourceProvider, Provider<CacheWarmer> connectivityProvider, Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider, Provider<ZapiService2> zapiInterfaceProvider, Provider<WatchReplayApi> zapiV3InterfaceProvider, Provider<LiveChannelSource.LiveChannelSourceFactory> livePlayableFactoryProvider, Provider<RecordingSource.Factory> recordingPlayableFactoryProvider, Provider<ReplayPlayable.Factory> replayPlayableFactoryProvider, Provider<TimeshiftPlayable.Factory> timeshiftPlayableFactoryProvider, Provider<VodTrailerItem.Factory> vodTrailerPlayableFactoryProvider, Provider<VodMovieItem.Factory> vodMoviePlayableFactoryProvider, Provider<VodEpisodePlayable.Factory> vodEpisodePlayableFactoryProvider, Provider<LocalRecordingSource.LocalRecordingSourceFactory> localRecordingPlayableFactoryProvider, Provider<ChannelField> channelFieldProvider, Provider<DownloadDataSource> downloadDataSourceProvider, Provider<AndroidOsProvider> androidOSProvider, Provider<DefaultTenantConfig> variantProvider, Provider<StateHolder> lpvrStorageManagerProvider, Provider<TimeshiftSource.Factory> lpvrTimeshiftPlayableFactoryProvider, Provider<DiskInfo> diskInfoProvider, Provider<DurationDivider> memoryDurationProvider, Provider<CheckPinUseCase> checkPinUseCaseProvider, Provider<ProgressRepository> progressRepositoryProvider, Provider<ZSessionManager> zSessionManagerProvider, Provider<GetGt12StateUseCase> getGt12StateUseCaseProvider, Provider<GetPauseAdUseCase> getPauseAdUseCaseProvider, Provider<AdIdProvider> adIdProvider, Provider<TcfManager> tcfManagerProvider, Provider<AppConfig> buildConfigProvider, Provider<CastWrapper> castWrapperProvider, Provider<DeviceCapabilities> playbackCapabilitiesManagerProvider, Provider<StreamingConfigurationManager> streamingConfigurationManagerProvider, Provider<DeviceIdentifier> deviceIdentifierProvider) {
        this.appPrefsProvider = appPrefsProvider;
        this.channelsDataSourceProvider = channelsDataSourceProvider;
        this.connectivityProvider = connectivityProvider;
        this.watchIntentParamsValidatorProvider = watchIntentParamsValidatorProvider;
        this.zapiInterfaceProvider = zapiInterfaceProvider;
        this.zapiV3InterfaceProvider = zapiV3InterfaceProvider;
        this.livePlayableFactoryProvider = livePlayableFactoryProvider;
        this.recordingPlayableFactoryProvider = recordingPlayableFactoryProvider;
        this.replayPlayableFactoryProvider = replayPlayableFactoryProvider;
        this.timeshiftPlayableFactoryProvider = timeshiftPlayableFactoryProvider;
        this.vodTrailerPlayableFactoryProvider = vodTrailerPlayableFactoryProvider;
        this.vodMoviePlayableFactoryProvider = vodMoviePlayableFactoryProvider;
        this.vodEpisodePlayableFactoryProvider = vodEpisodePlayableFactoryProvider;
        this.localRecordingPlayableFactoryProvider = localRecordingPlayableFactoryProvider;
        this.channelFieldProvider = channelFieldProvider;
        this.downloadDataSourceProvider = downloadDataSourceProvider;
        this.androidOSProvider = androidOSProvider;
        this.variantProvider = variantProvider;
        this.lpvrStorageManagerProvider = lpvrStorageManagerProvider;
        this.lpvrTimeshiftPlayableFactoryProvider = lpvrTimeshiftPlayableFactoryProvider;
        this.diskInfoProvider = diskInfoProvider;
        this.memoryDurationProvider = memoryDurationProvider;
        this.checkPinUseCaseProvider = checkPinUseCaseProvider;
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.zSessionManagerProvider = zSessionManagerProvider;
        this.getGt12StateUseCaseProvider = getGt12StateUseCaseProvider;
        this.getPauseAdUseCaseProvider = getPauseAdUseCaseProvider;
        this.adIdProvider = adIdProvider;
        this.tcfManagerProvider = tcfManagerProvider;
        this.buildConfigProvider = buildConfigProvider;
        this.castWrapperProvider = castWrapperProvider;
        this.playbackCapabilitiesManagerProvider = playbackCapabilitiesManagerProvider;
        this.streamingConfigurationManagerProvider = streamingConfigurationManagerProvider;
        this.deviceIdentifierProvider = deviceIdentifierProvider;
    }

    @Override
    public WatchIntentFactory get() {
        // Every call asks all thirty-four providers again, in field order, and builds a new
        // WatchIntentFactory, so this factory caches nothing; whether calls share dependency
        // objects depends only on what each provider returns. If a provider throws, the ones
        // before it have already run and the exception leaves get() with no instance built.
        return newInstance(appPrefsProvider.get(), channelsDataSourceProvider.get(), connectivityProvider.get(), watchIntentParamsValidatorProvider.get(), zapiInterfaceProvider.get(), zapiV3InterfaceProvider.get(), livePlayableFactoryProvider.get(), recordingPlayableFactoryProvider.get(), replayPlayableFactoryProvider.get(), timeshiftPlayableFactoryProvider.get(), vodTrailerPlayableFactoryProvider.get(), vodMoviePlayableFactoryProvider.get(), vodEpisodePlayableFactoryProvider.get(), localRecordingPlayableFactoryProvider.get(), channelFieldProvider.get(), downloadDataSourceProvider.get(), androidOSProvider.get(), variantProvider.get(), lpvrStorageManagerProvider.get(), lpvrTimeshiftPlayableFactoryProvider.get(), diskInfoProvider.get(), memoryDurationProvider.get(), checkPinUseCaseProvider.get(), progressRepositoryProvider.get(), zSessionManagerProvider.get(), getGt12StateUseCaseProvider.get(), getPauseAdUseCaseProvider.get(), adIdProvider.get(), tcfManagerProvider.get(), buildConfigProvider.get(), castWrapperProvider.get(), playbackCapabilitiesManagerProvider.get(), streamingConfigurationManagerProvider.get(), deviceIdentifierProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor and returns a new factory on each
     * call, unlike the parameterless factories in this package, which hand back one shared
     * instance.
     */
    public static WatchIntentFactory_Factory create(Provider<AppSettings> appPrefsProvider, Provider<ChannelDataSource> channelsDataSourceProvider, Provider<CacheWarmer> connectivityProvider, Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider, Provider<ZapiService2> zapiInterfaceProvider, Provider<WatchReplayApi> zapiV3InterfaceProvider, Provider<LiveChannelSource.LiveChannelSourceFactory> livePlayableFactoryProvider, Provider<RecordingSource.Factory> recordingPlayableFactoryProvider, Provider<ReplayPlayable.Factory> replayPlayableFactoryProvider, Provider<TimeshiftPlayable.Factory> timeshiftPlayableFactoryProvider, Provider<VodTrailerItem.Factory> vodTrailerPlayableFactoryProvider, Provider<VodMovieItem.Factory> vodMoviePlayableFactoryProvider, Provider<VodEpisodePlayable.Factory> vodEpisodePlayableFactoryProvider, Provider<LocalRecordingSource.LocalRecordingSourceFactory> localRecordingPlayableFactoryProvider, Provider<ChannelField> channelFieldProvider, Provider<DownloadDataSource> downloadDataSourceProvider, Provider<AndroidOsProvider> androidOSProvider, Provider<DefaultTenantConfig> variantProvider, Provider<StateHolder> lpvrStorageManagerProvider, Provider<TimeshiftSource.Factory> lpvrTimeshiftPlayableFactoryProvider, Provider<DiskInfo> diskInfoProvider, Provider<DurationDivider> memoryDurationProvider, Provider<CheckPinUseCase> checkPinUseCaseProvider, Provider<ProgressRepository> progressRepositoryProvider, Provider<ZSessionManager> zSessionManagerProvider, Provider<GetGt12StateUseCase> getGt12StateUseCaseProvider, Provider<GetPauseAdUseCase> getPauseAdUseCaseProvider, Provider<AdIdProvider> adIdProvider, Provider<TcfManager> tcfManagerProvider, Provider<AppConfig> buildConfigProvider, Provider<CastWrapper> castWrapperProvider, Provider<DeviceCapabilities> playbackCapabilitiesManagerProvider, Provider<StreamingConfigurationManager> streamingConfigurationManagerProvider, Provider<DeviceIdentifier> deviceIdentifierProvider) {
        return new WatchIntentFactory_Factory(appPrefsProvider, channelsDataSourceProvider, connectivityProvider, watchIntentParamsValidatorProvider, zapiInterfaceProvider, zapiV3InterfaceProvider, livePlayableFactoryProvider, recordingPlayableFactoryProvider, replayPlayableFactoryProvider, timeshiftPlayableFactoryProvider, vodTrailerPlayableFactoryProvider, vodMoviePlayableFactoryProvider, vodEpisodePlayableFactoryProvider, localRecordingPlayableFactoryProvider, channelFieldProvider, downloadDataSourceProvider, androidOSProvider, variantProvider, lpvrStorageManagerProvider, lpvrTimeshiftPlayableFactoryProvider, diskInfoProvider, memoryDurationProvider, checkPinUseCaseProvider, progressRepositoryProvider, zSessionManagerProvider, getGt12StateUseCaseProvider, getPauseAdUseCaseProvider, adIdProvider, tcfManagerProvider, buildConfigProvider, castWrapperProvider, playbackCapabilitiesManagerProvider, streamingConfigurationManagerProvider, deviceIdentifierProvider);
    }

    /**
     * Builds a WatchIntentFactory straight from ready objects without touching any provider; its
     * parameter order must match the WatchIntentFactory constructor, because arguments are passed
     * by position.
     */
    public static WatchIntentFactory newInstance(AppSettings appPrefs, ChannelDataSource channelsDataSource, CacheWarmer connectivity, WatchIntentParamsValidator watchIntentParamsValidator, ZapiService2 zapiInterface, WatchReplayApi zapiV3Interface, LiveChannelSource.LiveChannelSourceFactory livePlayableFactory, RecordingSource.Factory recordingPlayableFactory, ReplayPlayable.Factory replayPlayableFactory, TimeshiftPlayable.Factory timeshiftPlayableFactory, VodTrailerItem.Factory vodTrailerPlayableFactory, VodMovieItem.Factory vodMoviePlayableFactory, VodEpisodePlayable.Factory vodEpisodePlayableFactory, LocalRecordingSource.LocalRecordingSourceFactory localRecordingPlayableFactory, ChannelField channelField, DownloadDataSource downloadDataSource, AndroidOsProvider androidOS, DefaultTenantConfig variant, StateHolder lpvrStorageManager, TimeshiftSource.Factory lpvrTimeshiftPlayableFactory, DiskInfo diskInfo, DurationDivider memoryDuration, CheckPinUseCase checkPinUseCase, ProgressRepository progressRepository, ZSessionManager zSessionManager, GetGt12StateUseCase getGt12StateUseCase, GetPauseAdUseCase getPauseAdUseCase, AdIdProvider adId, TcfManager tcfManager, AppConfig buildConfig, CastWrapper castWrapper, DeviceCapabilities playbackCapabilitiesManager, StreamingConfigurationManager streamingConfigurationManager, DeviceIdentifier deviceIdentifier) {
        return new WatchIntentFactory(appPrefs, channelsDataSource, connectivity, watchIntentParamsValidator, zapiInterface, zapiV3Interface, livePlayableFactory, recordingPlayableFactory, replayPlayableFactory, timeshiftPlayableFactory, vodTrailerPlayableFactory, vodMoviePlayableFactory, vodEpisodePlayableFactory, localRecordingPlayableFactory, channelField, downloadDataSource, androidOS, variant, lpvrStorageManager, lpvrTimeshiftPlayableFactory, diskInfo, memoryDuration, checkPinUseCase, progressRepository, zSessionManager, getGt12StateUseCase, getPauseAdUseCase, adId, tcfManager, buildConfig, castWrapper, playbackCapabilitiesManager, streamingConfigurationManager, deviceIdentifier);
    }
}

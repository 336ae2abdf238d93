/*
 * Turns validated playback requests into ready WatchIntent objects for each kind of playback:
 * live, recording, replay, timeshift, locally stored timeshift, local recording, VOD movie,
 * episode and trailer. createWatchIntent first runs the params validator, then picks the matching
 * create method by params type and wraps the result as a WatchIntentResult; createFromPlayable
 * picks by Playable type instead and skips validation. Channel-based kinds load channel data first
 * and build the intent inside map, while VOD kinds wrap an intent built at call time in
 * Single.just. Each builder chooses stream properties from DRM need and casting state, then passes
 * along collaborators and the "True"/"False" text flags. The class keeps no mutable state; every
 * field is an injected collaborator.
 */
package com.lanvonex.core.model.watchintent

import android.os.Build
import channel.ChannelDataSource
import channel.ChannelField
import connectivity.CacheWarmer
import disk.DiskInfo
import download.DownloadDataSource
import app.player.source.LiveChannelSource
import app.player.source.LocalRecordingSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import app.player.source.TimeshiftSource
import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem
import app.player.source.VodTrailerItem
import app.replay.WatchReplayApi
import com.lanvonex.android.coremodule.AppConfig
import com.lanvonex.android.coremodule.DurationDivider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.model.VodQuality
import com.lanvonex.core.pin.CheckPinUseCase
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.StreamingConfigurationManager
import com.lanvonex.core.provider.AdIdProvider
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.views.pausead.GetGt12StateUseCase
import com.lanvonex.core.views.pausead.GetPauseAdUseCase
import com.lanvonex.playbacksdk.device.DeviceCapabilities
import com.lanvonex.playbacksdk.media.VideoQuality
import com.lanvonex.tcf.TcfManager
import session.ZSessionManager
import state.holder.StateHolder
import io.reactivex.rxjava3.core.Single

/**
 * Factory for [WatchIntent].
 */
class WatchIntentFactory(
    private val appPrefs: AppSettings,
    private val channelsDataSource: ChannelDataSource,
    private val connectivityProvider: CacheWarmer,
    private val watchIntentParamsValidator: WatchIntentParamsValidator,
    private val zapiInterface: ZapiService2,
    private val zapiV3Interface: WatchReplayApi,
    private val livePlayableFactory: LiveChannelSource.LiveChannelSourceFactory,
    private val recordingPlayableFactory: RecordingSource.Factory,
    private val replayPlayableFactory: ReplayPlayable.Factory,
    private val timeshiftPlayableFactory: TimeshiftPlayable.Factory,
    private val vodTrailerPlayableFactory: VodTrailerItem.Factory,
    private val vodMoviePlayableFactory: VodMovieItem.Factory,
    private val vodEpisodePlayableFactory: VodEpisodePlayable.Factory,
    private val localRecordingPlayableFactory: LocalRecordingSource.LocalRecordingSourceFactory,
    private val channelFieldProvider: ChannelField,
    private val downloadDataSource: DownloadDataSource,
    private val androidOSProvider: AndroidOsProvider,
    private val variant: DefaultTenantConfig,
    private val lpvrStorageManager: StateHolder,
    private val lpvrTimeshiftPlayableFactory: TimeshiftSource.Factory,
    private val diskInfoProvider: DiskInfo,
    private val memoryDurationProvider: DurationDivider,
    private val checkPinUseCase: CheckPinUseCase,
    private val progressRepository: ProgressRepository,
    private val zSessionManager: ZSessionManager,
    private val getGt12StateUseCase: GetGt12StateUseCase,
    private val getPauseAdUseCase: GetPauseAdUseCase,
    private val adIdProvider: AdIdProvider,
    private val tcfManager: TcfManager,
    private val buildConfigProvider: AppConfig,
    private val castWrapper: CastWrapper,
    private val playbackCapabilitiesManager: DeviceCapabilities,
    private val streamingConfigurationManager: StreamingConfigurationManager,
    private val deviceIdentifier: DeviceIdentifier
) {

    // Builds a live intent once the channel data for params.cid arrives, so every provider read
    // here (casting, connectivity, consent string) happens at emission time, not when the method
    // is called. Widevine is requested only when the caller did not set enforceClearStream and the
    // channel is protected: a protected channel with enforceClearStream true gets false.
    // isHdStream comes from the cast wrapper's current state, while the intent's isCasting comes
    // from the isCastDeviceSelected argument, so the two can differ. wifiOrBetterString is "True"
    // exactly when connectivityProvider.isConnected() returns true. An error from the channel
    // lookup fails the returned Single.
    internal fun createLiveWatchIntent(params: LiveWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> = channelsDataSource.getChannelData(params.cid).map { channel ->
        LiveWatchIntent(
            streamProperties = streamingConfigurationManager.selectStreamProperties(
                externalStreamId = null,
                isWidevineSupported = !params.enforceClearStream && channelFieldProvider.isProtected(channel),
                isHdStream = castWrapper.isCasting()
            ),
            devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
            isCasting = isCastDeviceSelected,
            trackingObject = params.trackingObject,
            isCastConnect = params.isCastConnect,
            channelData = channel,
            isPreview = params.isPreview,
            channelHasUhd = channelFieldProvider.isRestartable(channel),
            zapiInterface = zapiInterface,
            wifiOrBetterString = if (connectivityProvider.isConnected()) FLAG_TRUE else FLAG_FALSE,
            useHttps = isHttpsCapable(),
            livePlayableFactory = livePlayableFactory,
            getPauseAdUseCase = getPauseAdUseCase,
            variant = variant,
            lpvrStorageManager = lpvrStorageManager,
            adIdProvider = adIdProvider,
            tcString = tcfManager.consentString()
        )
    }

    // Builds an intent for a recording stored on the device, looked up by the cid of
    // params.offlineLocalRecording. HD is never requested here (isHdStream is fixed at false), and
    // no casting flag, connectivity flag, HTTPS flag or consent string is passed. The Widevine
    // choice follows the same rule as the live path. The intent gets the download data source, OS
    // provider and PIN check use case, and it gets no zapi interface.
    internal fun createLocalRecordingWatchIntent(params: LocalRecordingWatchIntentParams): Single<WatchIntent> = channelsDataSource.getChannelData(params.offlineLocalRecording.cid).map { channel ->
        LocalRecordingWatchIntent(
            streamProperties = streamingConfigurationManager.selectStreamProperties(
                externalStreamId = null,
                isWidevineSupported = !params.enforceClearStream && channelFieldProvider.isProtected(channel),
                isHdStream = false
            ),
            devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
            trackingObject = params.trackingObject,
            offlineLocalRecording = params.offlineLocalRecording,
            startPositionAfterPadding = params.startPositionAfterPadding,
            localRecordingPlayableFactory = localRecordingPlayableFactory,
            downloadDataSource = downloadDataSource,
            androidOSProvider = androidOSProvider,
            checkPinUseCase = checkPinUseCase
        )
    }

    // Builds a timeshift intent for locally stored timeshift data, again after loading channel
    // data for param.cid. As in the local recording path, HD is never requested, and the Widevine
    // flag depends on enforceClearStream and channel protection. The start position is in
    // milliseconds and the PIN timestamp in seconds, and both pass through unchanged. The disk
    // info and duration providers are handed to the intent, which is the only path that gets them.
    internal fun createLpvrTimeshiftWatchIntent(param: LpvrTimeshiftWatchIntentParam, isCastDeviceSelected: Boolean): Single<WatchIntent> = channelsDataSource.getChannelData(param.cid).map { channel ->
        LpvrTimeshiftWatchIntent(
            streamProperties = streamingConfigurationManager.selectStreamProperties(
                externalStreamId = null,
                isWidevineSupported = !param.enforceClearStream && channelFieldProvider.isProtected(channel),
                isHdStream = false
            ),
            devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
            casting = isCastDeviceSelected,
            trackingObject = param.trackingObject,
            streamInfo = param.streamInfo,
            channelData = channel,
            lpvrTimeshiftPlayableFactory = lpvrTimeshiftPlayableFactory,
            startPositionInMs = param.startPositionInMs,
            pinRequiredAtTimestampInSeconds = param.pinRequiredAtTimestampInSeconds,
            diskInfoProvider = diskInfoProvider,
            memoryDurationProvider = memoryDurationProvider
        )
    }

    // Runs the channel lookup and the show progress fetch together with zipWith, so the intent is
    // built only after both have produced a value. The progress side takes the first emitted list,
    // or an empty list if the stream completes without emitting, and any error from it also
    // becomes an empty list. So a progress failure never fails the intent; only a channel lookup
    // error does. A null cid in recordingInfo is passed on as an empty string.
    internal fun createRecordingWatchIntent(params: RecordingWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> =
        channelsDataSource.getChannelData(params.recordingInfo.cid.orEmpty()).zipWith(
            progressRepository.fetchShowProgress(params.recordingInfo.programId).first(emptyList()).onErrorReturnItem(emptyList())
        ) { channelData, programProgress -> Pair(channelData, programProgress.firstOrNull()) }.map {
            // The first element of the zipped pair is the channel data.
            val channel = it.component1()
            // The second element is the first progress entry for the programme, or null when the
            // progress list was empty or its fetch failed.
            val programmeProgress = it.component2()
            // Unlike the live path, this intent carries playWhenReady, the padded start position
            // and the progress entry. isGt12bv is read from the channel's catch-up flag.
            RecordingWatchIntent(
                streamProperties = streamingConfigurationManager.selectStreamProperties(
                    externalStreamId = null,
                    isWidevineSupported = !params.enforceClearStream && channelFieldProvider.isProtected(channel),
                    isHdStream = castWrapper.isCasting()
                ),
                devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
                isCasting = isCastDeviceSelected,
                trackingObject = params.trackingObject,
                isCastConnect = params.isCastConnect,
                recordingInfo = params.recordingInfo,
                startPositionAfterPadding = params.startPositionAfterPadding,
                playWhenReady = params.playWhenReady,
                channelHasUhd = channelFieldProvider.isRestartable(channel),
                zapiInterface = zapiInterface,
                channelData = channel,
                wifiOrBetterString = if (connectivityProvider.isConnected()) FLAG_TRUE else FLAG_FALSE,
                useHttps = isHttpsCapable(),
                recordingPlayableFactory = recordingPlayableFactory,
                isGt12bv = channel.isCatchupEnabled(),
                programProgress = programmeProgress,
                getGt12StateUseCase = getGt12StateUseCase,
                tcString = tcfManager.consentString()
            )
        }

    // Same zip pattern as the recording path: the progress fetch falls back to an empty list on
    // error or on completion with no items, so only a channel lookup failure makes the returned
    // Single fail.
    internal fun createReplayWatchIntent(params: ReplayWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> =
        channelsDataSource.getChannelData(params.programInfo.cid).zipWith(
            progressRepository.fetchShowProgress(params.programInfo.programId).first(emptyList()).onErrorReturnItem(emptyList())
        ) { channelData, programProgress -> Pair(channelData, programProgress.firstOrNull()) }.map {
            // Channel data from the zipped pair.
            val channel = it.component1()
            // The first progress entry, or null when there is none.
            val programmeProgress = it.component2()
            // This is the only builder that passes both zapi interfaces and the session manager,
            // and the only one that passes allowReplayAd. Unlike the recording path, it passes no
            // connectivity flag.
            ReplayWatchIntent(
                streamProperties = streamingConfigurationManager.selectStreamProperties(
                    externalStreamId = null,
                    isWidevineSupported = !params.enforceClearStream && channelFieldProvider.isProtected(channel),
                    isHdStream = castWrapper.isCasting()
                ),
                devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
                trackingObject = params.trackingObject,
                isCasting = isCastDeviceSelected,
                isCastConnect = params.isCastConnect,
                programInfo = params.programInfo,
                channelData = channel,
                playWhenReady = params.playWhenReady,
                channelHasUhd = channelFieldProvider.isRestartable(channel),
                zapiV3Interface = zapiV3Interface,
                zapiInterface = zapiInterface,
                zSessionManager = zSessionManager,
                getGt12StateUseCase = getGt12StateUseCase,
                startPositionAfterPadding = params.startPositionAfterPadding,
                replayPlayableFactory = replayPlayableFactory,
                useHttps = isHttpsCapable(),
                programProgress = programmeProgress,
                isGt12bv = channel.isCatchupEnabled(),
                allowReplayAd = params.allowReplayAd,
                tcString = tcfManager.consentString()
            )
        }

    // Builds a timeshift intent from channel data. Compared with the live path, it adds the
    // registration time in seconds and a start position in milliseconds. It passes no consent
    // string, pause ad use case or ad id provider.
    internal fun createTimeshiftWatchIntent(params: TimeshiftWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> =
        channelsDataSource.getChannelData(params.cid).map { channel ->
            TimeshiftWatchIntent(
                streamProperties = streamingConfigurationManager.selectStreamProperties(
                    externalStreamId = null,
                    isWidevineSupported = !params.enforceClearStream && channelFieldProvider.isProtected(channel),
                    isHdStream = castWrapper.isCasting()
                ),
                devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
                isCasting = isCastDeviceSelected,
                trackingObject = params.trackingObject,
                isCastConnect = params.isCastConnect,
                channelData = channel,
                playWhenReady = params.playWhenReady,
                channelHasUhd = channelFieldProvider.isRestartable(channel),
                zapiInterface = zapiInterface,
                wifiOrBetterString = if (connectivityProvider.isConnected()) FLAG_TRUE else FLAG_FALSE,
                timeshiftRegisteredAtTimeInSecs = params.timeshiftRegisteredAtTimeInSecs,
                startPositionInMs = params.startPositionInMs,
                timeshiftPlayableFactory = timeshiftPlayableFactory,
                useHttps = isHttpsCapable()
            )
        }

    // Builds the movie intent at call time and wraps it in Single.just, so no lookup happens.
    // Every provider is read when this method runs, not when the Single is subscribed. If
    // params.streamProperties is non-null, it is used as is and no stream selection takes place.
    internal fun createVodMovieWatchIntent(params: VodMovieWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        // The Elvis operator binds tighter than &&, so this reads as (drmRequired ?: false) &&
        // !enforceClearStream. A missing vodStatus therefore gives false, and drmRequired true
        // with enforceClearStream true also gives false.
        val forceSecureStream = params.vodStatus?.drmRequired ?: false && !params.enforceClearStream
        // Read once and used only to request HD in stream selection; the intent's isCasting field
        // comes from isCastDeviceSelected.
        val isCasting = castWrapper.isCasting()
        // The id from the subscription term wins; the id from the VOD status is used only when the
        // term or its id is null, and the result is null when both are missing.
        val externalStreamId = params.svodTerm?.externalStreamId ?: params.vodStatus?.externalStreamId

        return Single.just(
            VodMovieWatchIntent(
                streamProperties = params.streamProperties ?: streamingConfigurationManager.selectStreamProperties(
                    isWidevineSupported = forceSecureStream,
                    isHdStream = isCasting,
                    externalStreamId = externalStreamId,
                    externalStreamAvailableQuality = when (params.vodStatus?.vodQuality) {
                        // Converts the VOD quality into a playback quality. A null vodStatus, a
                        // null quality or any value other than HD, FHD and UHD falls to SD.
                        VodQuality.HD -> VideoQuality.HD
                        VodQuality.FHD -> VideoQuality.FHD
                        VodQuality.UHD -> VideoQuality.UHD
                        else -> VideoQuality.SD
                    }
                ),
                devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
                isCasting = isCastDeviceSelected,
                trackingObject = params.trackingObject,
                isCastConnect = params.isCastConnect,
                vodMovie = params.vodMovie,
                vodStatus = params.vodStatus,
                svodTerm = params.svodTerm,
                preferredAudioLanguage = getPreferredAudioLanguage(),
                zapiInterface = zapiInterface,
                startPosition = params.startPositionAfterPadding,
                vodMoviePlayableFactory = vodMoviePlayableFactory,
                useHttps = isHttpsCapable(),
                tcString = tcfManager.consentString(),
                isPreferredAudioFormatDolby = isPreferredAudioFormatDolby(),
                deviceModel = deviceIdentifier.deviceModel!!
            )
        )
    }

    // Builds the episode intent eagerly, like the movie path, and keeps the same
    // params.streamProperties override. The Widevine expression reads as !enforceClearStream &&
    // (drmRequired ?: false). The external stream id comes only from vodStatus, and no available
    // quality is passed to stream selection. No device model is passed.
    internal fun createVodSeasonEpisodeWatchIntent(params: VodEpisodeWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> =
        Single.just(
            VodEpisodeWatchIntent(
                streamProperties = params.streamProperties ?: streamingConfigurationManager.selectStreamProperties(
                    isWidevineSupported = !params.enforceClearStream && params.vodStatus?.drmRequired ?: false,
                    isHdStream = castWrapper.isCasting(),
                    externalStreamId = params.vodStatus?.externalStreamId
                ),
                devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
                isCasting = isCastDeviceSelected,
                trackingObject = params.trackingObject,
                isCastConnect = params.isCastConnect,
                vodEpisodePlayableData = params.vodEpisodePlayableData,
                vodStatus = params.vodStatus,
                preferredAudioLanguage = getPreferredAudioLanguage(),
                zapiInterface = zapiInterface,
                startPosition = params.startPositionAfterPadding,
                vodEpisodePlayableFactory = vodEpisodePlayableFactory,
                useHttps = isHttpsCapable(),
                tcString = tcfManager.consentString(),
                isPreferredAudioFormatDolby = isPreferredAudioFormatDolby()
            )
        )

    // Trailers always use selected stream properties, because no params override is checked, and
    // they never request Widevine. useFhdOnly is set to true, and the external stream id comes
    // from vodTrailerInfo.
    internal fun createVodTrailerWatchIntent(params: VodTrailerWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> =
        Single.just(
            VodTrailerWatchIntent(
                streamProperties = streamingConfigurationManager.selectStreamProperties(
                    isWidevineSupported = false,
                    isHdStream = castWrapper.isCasting(),
                    externalStreamId = params.vodTrailerInfo.externalStreamId,
                    useFhdOnly = true
                ),
                devicePlaybackCapabilities = playbackCapabilitiesManager.buildMediaCapabilities(),
                casting = isCastDeviceSelected,
                trackingObject = params.trackingObject,
                isCastConnect = params.isCastConnect,
                vodTrailerInfo = params.vodTrailerInfo,
                zapiInterface = zapiInterface,
                startPosition = params.startPositionAfterPadding,
                vodTrailerPlayableFactory = vodTrailerPlayableFactory,
                useHttps = isHttpsCapable(),
                tcString = tcfManager.consentString()
            )
        )

    // Read from settings each time an intent is built, so a changed preference affects only
    // intents built later. The value may be null.
    private fun getPreferredAudioLanguage(): String? = appPrefs.audioLanguage

    // Produces the text flag passed as useHttps to every intent that has one. It is "True" only
    // for a non-premium build on an OS at API level LOLLIPOP or higher, so a premium build on any
    // OS level gets "False".
    internal fun isHttpsCapable(): String {
        // Both conditions must hold; either one alone is not enough.
        val isHTTPSCapable = !buildConfigProvider.isPremium() && androidOSProvider.isAtLeast(Build.VERSION_CODES.LOLLIPOP)
        return if (isHTTPSCapable) FLAG_TRUE else FLAG_FALSE
    }

    // The Dolby audio preference is read from settings on every VOD movie and episode build.
    private fun isPreferredAudioFormatDolby() = appPrefs.isAudioLanguageDolby

    // Builds an intent from an existing Playable by asking it for its params and casting them to
    // the type its branch expects. A Playable that returns params of another type makes the cast
    // throw. This path skips the params validator. Any Playable not matched below, including the
    // VOD item types, reaches else and throws right away at call time, not as an error of the
    // returned Single.
    fun createFromPlayable(playable: Playable, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        return when (playable) {
            is LiveChannelSource -> createLiveWatchIntent((playable.createWatchIntentParams()) as LiveWatchIntentParams, isCastDeviceSelected)
            is RecordingSource -> createRecordingWatchIntent((playable.createWatchIntentParams()) as RecordingWatchIntentParams, isCastDeviceSelected)
            is ReplayPlayable -> createReplayWatchIntent((playable.createWatchIntentParams()) as ReplayWatchIntentParams, isCastDeviceSelected)
            is TimeshiftPlayable -> createTimeshiftWatchIntent((playable.createWatchIntentParams()) as TimeshiftWatchIntentParams, isCastDeviceSelected)
            is TimeshiftSource -> createLpvrTimeshiftWatchIntent(
                (playable.createWatchIntentParams()) as LpvrTimeshiftWatchIntentParam,
                isCastDeviceSelected
            )
            is LocalRecordingSource -> createLocalRecordingWatchIntent((playable.createWatchIntentParams()) as LocalRecordingWatchIntentParams)
            else -> throw Exception("WatchIntent for $playable not implemented yet")
        }
    }

    /**
     * Validates [watchIntentParams] and creates the matching [WatchIntent],
     * or a [ValidationError] when validation fails.
     */
    fun createWatchIntent(watchIntentParams: WatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntentResult> =
        watchIntentParamsValidator.validate(watchIntentParams).flatMap { validationResult ->
            if (validationResult == Successful) {
                // Used as an expression with no else, so this when must cover every
                // WatchIntentParams subtype. Adding a new params type stops compilation here until
                // it has a branch. Local recordings ignore isCastDeviceSelected.
                when (watchIntentParams) {
                    is LiveWatchIntentParams -> createLiveWatchIntent(watchIntentParams, isCastDeviceSelected)
                    is RecordingWatchIntentParams -> createRecordingWatchIntent(watchIntentParams, isCastDeviceSelected)
                    is ReplayWatchIntentParams -> createReplayWatchIntent(watchIntentParams, isCastDeviceSelected)
                    is TimeshiftWatchIntentParams -> createTimeshiftWatchIntent(watchIntentParams, isCastDeviceSelected)
                    is VodTrailerWatchIntentParams -> createVodTrailerWatchIntent(watchIntentParams, isCastDeviceSelected)
                    is VodMovieWatchIntentParams -> createVodMovieWatchIntent(watchIntentParams, isCastDeviceSelected)
                    is VodEpisodeWatchIntentParams -> createVodSeasonEpisodeWatchIntent(watchIntentParams, isCastDeviceSelected)
                    is LocalRecordingWatchIntentParams -> createLocalRecordingWatchIntent(watchIntentParams)
                    is LpvrTimeshiftWatchIntentParam -> createLpvrTimeshiftWatchIntent(watchIntentParams, isCastDeviceSelected)
                }.map<WatchIntentResult> {
                    // Every successfully built intent is wrapped as WatchIntentCreated. An error
                    // from a builder, such as a failed channel lookup, still reaches the
                    // subscriber as an error rather than as a result value.
                    WatchIntentCreated(it)
                }
            } else {
                // When validation fails, no channel lookup or builder runs. The validation result
                // is returned as a value inside a successful Single.
                Single.just(ValidationError(validationResult))
            }
        }

    // The text values used for the connectivity and HTTPS flags passed to the intents.
    companion object {
        const val FLAG_TRUE = "True"
        const val FLAG_FALSE = "False"
    }
}

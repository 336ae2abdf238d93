/*
 * Turns a replay request for one program on one channel into a Playable. execute first asks the
 * replay watch API for a stream, passing the device's DRM, HDCP and cast capabilities. It then
 * feeds the returned stream's seeking, ad and schedule data into the Gt12 state use case. Last, it
 * hands the response, those states and the positions worked out by the helper methods to the
 * ReplayPlayable factory. copyWithPin rebuilds the intent with a pin, and equals and hashCode
 * compare a fixed subset of the fields.
 */
package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import channel.ChannelData
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.toNielsenTrackerInfo
import com.lanvonex.core.model.zapi.v3.watch.WatchReplayResponse
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.core.views.pausead.GetGt12StateUseCase
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import com.lanvonex.playbacksdk.media.VideoQuality
import org.joda.time.Duration
import app.player.source.ReplayPlayable
import app.streaming.ProgramProgress
import session.ZSessionManager
import io.reactivex.rxjava3.core.Single
import app.replay.WatchReplayApi

/**
 * startPositionAfterPadding uses -1 to mean that no explicit start position was given; execute
 * resolves it later through getFixedStartPositionIfCastConnect.
 */
class ReplayWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    trackingObject: Tracking.TrackingObject?,
    isCasting: Boolean,
    isCastConnect: Boolean = false,
    val programInfo: ProgramInfo,
    val channelData: ChannelData,
    val playWhenReady: Boolean = false,
    private val channelHasUhd: Boolean,
    private val zapiV3Interface: WatchReplayApi,
    private val zapiInterface: ZapiService2,
    private val zSessionManager: ZSessionManager,
    private val getGt12StateUseCase: GetGt12StateUseCase,
    private val youthProtectionPin: String? = null,
    internal val startPositionAfterPadding: Long = -1,
    internal val replayPlayableFactory: ReplayPlayable.Factory,
    private val useHttps: String,
    private val programProgress: ProgramProgress?,
    internal val isGt12bv: Boolean,
    internal val allowReplayAd: Boolean,
    private val tcString: String? = null
) : WatchIntent(streamProperties, isCasting, Tracking.TrackingSource.REPLAY, trackingObject, isCastConnect) {

    override fun getChannelId(): String
        = channelData.cid

    /**
     * Replay intents report themselves as zappable whatever the channel or program.
     */
    override fun isContentZappable(): Boolean {
        return true
    }

    /**
     * Builds a new intent with every constructor argument passed through unchanged except
     * youthProtectionPin, which is replaced by pin; the receiver itself is not modified.
     */
    override fun copyWithPin(pin: String): WatchIntent {
        return ReplayWatchIntent(
            streamProperties,
            devicePlaybackCapabilities,
            trackingObject,
            isCasting,
            isCastConnect,
            programInfo,
            channelData,
            playWhenReady,
            channelHasUhd,
            zapiV3Interface,
            zapiInterface,
            zSessionManager,
            getGt12StateUseCase,
            pin,
            startPositionAfterPadding,
            replayPlayableFactory,
            useHttps,
            programProgress,
            isGt12bv,
            allowReplayAd,
            tcString
        )
    }

    override fun execute(): Single<Playable> {
        // UHD is requested only when the channel offers it and the device can play it; otherwise
        // quality stays null, so no quality name is sent, and the factory's live flag later comes
        // out false.
        val videoQuality = if (channelHasUhd && devicePlaybackCapabilities.maxPlayableQuality == VideoQuality.UHD) {
            VideoQuality.UHD
        } else {
            null
        }

        // The Widevine DRM level is looked up in the device's per-scheme map and is null when that
        // scheme is absent. withSchedule is tied to isGt12bv. Any error from this Single skips the
        // flatMap and map steps, so neither the Gt12 use case nor the factory runs.
        return zapiV3Interface
            .watchReplay(
                cid = channelData.cid,
                programId = programInfo.programId,
                streamType = streamProperties.streamType.zapiStreamType,
                maxDrmLvl = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
                maxHdcpType = devicePlaybackCapabilities.hdcp?.type,
                httpsWatchUrls = useHttps,
                youthProtectionPin = youthProtectionPin,
                castStreamType = streamProperties.castStreamType?.zapiStreamType,
                castMaxDrmLvl = devicePlaybackCapabilities.castMaxDrmLvl,
                castMaxHdcpType = devicePlaybackCapabilities.castHdcp?.type,
                quality = videoQuality?.zapiQualityName,
                enableEac3 = streamProperties.eac3Enabled,
                withSchedule = isGt12bv,
                tcString = tcString
            )
            .flatMap { watchReplayResponse ->
                getGt12StateUseCase
                    .execute(
                        channelId = channelData.cid,
                        isForwardSeekingAllowed = watchReplayResponse.stream.isForwardSeekingAllowed,
                        isGroup12Channel = channelData.isGroup12Channel,
                        adInfoList = watchReplayResponse.stream.adInfoList,
                        hasSchedule = watchReplayResponse.stream.scheduleList != null
                    )
                    .map { gt12States ->

                        val streamType =
                            StreamType.find(streamProperties.streamType.zapiStreamType)

                        // StreamType.find receives the cast stream type's zapi name, or null when
                        // streamProperties has no cast stream type.
                        val otherStreamType = StreamType.find(streamProperties.castStreamType?.zapiStreamType)

                        // Arguments come from the replay response, the emitted Gt12 states and
                        // this intent's own flags. isEncrypted is true only when drmLimitApplied
                        // is exactly true, so a null flag counts as false. The use case's
                        // hasSchedule above is true for any non-null scheduleList, even an empty
                        // one.
                        replayPlayableFactory.create(
                            streamInfo = watchReplayResponse.stream,
                            streamType = streamType,
                            gt12State = gt12States,
                            castStreamType = otherStreamType,
                            bookmark = calculatePinRequiredInMillis(
                                watchReplayResponse
                            ),
                            restartable = isCasting,
                            trackingObject = trackingObject,
                            startTime = calculateUsageLeftDuration(watchReplayResponse),
                            timeOffset = getFixedStartPositionIfCastConnect(
                                isCastConnect = isCastConnect,
                                startPositionInCastMs = startPositionAfterPadding,
                                prePadding = watchReplayResponse.stream.paddingInfo.pre.toMillis()
                            ),
                            startOver = playWhenReady,
                            playing = false,
                            isEncrypted = watchReplayResponse.drmLimitApplied == true,
                            programInfo = programInfo,
                            live = videoQuality == VideoQuality.UHD,
                            trackingInfo = watchReplayResponse.tracking,
                            sourceId = watchReplayResponse.csid,
                            isAdsEnabled = isGt12bv,
                            allowReplay = allowReplayAd,
                            seekable = isCastConnect,
                            nielsenTrackerInfo = toNielsenTrackerInfo(watchReplayResponse),
                            sourceRef = watchReplayResponse.autoEnabledSubtitlesLanguage
                        )
                    }
            }
    }

    /**
     * Turns the response's youthProtectionPinRequiredAt seconds into milliseconds for the
     * factory's bookmark argument: 90 becomes 90000, and a missing value gives -1000.
     */
    internal fun calculatePinRequiredInMillis(response: WatchReplayResponse): Long {
        val seconds = response.youthProtectionPinRequiredAt
        return if (seconds != null) (seconds.toInt() * 1000).toLong() else -1000
    }

    /**
     * Cast Connect positions are shifted back by the stream's pre-padding, e.g. 120000 ms minus
     * 60000 ms of padding gives 60000. Otherwise an explicit position is used as is, and only the
     * -1 value falls back to the stored progress.
     */
    override fun getFixedStartPositionIfCastConnect(
        isCastConnect: Boolean,
        startPositionInCastMs: Long,
        prePadding: Long
    ): Long {
        return if (isCastConnect) {
            startPositionInCastMs - prePadding
        } else {
            (startPositionInCastMs.takeIf { it != -1L } ?: calculateStartPosition())
        }
    }

    // Resumes from the stored progress unless the program was not started or is almost finished.
    private fun calculateStartPosition(): Long {
        // When programProgress is null, or the fraction it returns is null, progress counts as 0
        // and playback starts at 0.
        val recentProgress = programProgress?.getProgressFraction(programInfo) ?: 0f

        // The 0.95 bound is inclusive, so 95% watched restarts at 0. In between, 0.5 of a computed
        // duration of 3,600,000 ms gives 1,800,000, truncated to Long.
        return if (recentProgress >= 0.95f || recentProgress <= 0f) {
            0
        } else {
            (recentProgress * DurationUtils.calculateDuration(
                programInfo.startInMillis,
                programInfo.endInMillis
            )).toLong()
        }
    }

    /**
     * restrictedUsageExpiration is read as seconds and becomes a joda Duration, e.g. 3600 becomes
     * 3,600,000 ms, multiplied as Long after toInt. Null stays null, and the result is passed as
     * the factory's startTime.
     */
    internal fun calculateUsageLeftDuration(response: WatchReplayResponse): Duration? =
        response.restrictedUsageExpiration?.let {
            Duration.millis(it.toInt() * 1000L)
        }

    /**
     * Intents that differ only in stream properties, device capabilities, casting flags, tracking
     * object, the UHD flag, the factory or the API and session services compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and any other WatchIntent subclass.
        if (javaClass != other?.javaClass) return false

        other as ReplayWatchIntent

        if (programInfo != other.programInfo) return false
        if (channelData != other.channelData) return false
        if (playWhenReady != other.playWhenReady) return false
        if (getGt12StateUseCase != other.getGt12StateUseCase) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (startPositionAfterPadding != other.startPositionAfterPadding) return false
        if (useHttps != other.useHttps) return false
        if (programProgress != other.programProgress) return false
        if (isGt12bv != other.isGt12bv) return false
        if (allowReplayAd != other.allowReplayAd) return false
        if (tcString != other.tcString) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, using 0 for null, so a field added to one
     * must also be added to the other.
     */
    override fun hashCode(): Int {
        var result = programInfo.hashCode()
        result = 31 * result + channelData.hashCode()
        result = 31 * result + playWhenReady.hashCode()
        result = 31 * result + getGt12StateUseCase.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + startPositionAfterPadding.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + (programProgress?.hashCode() ?: 0)
        result = 31 * result + isGt12bv.hashCode()
        result = 31 * result + allowReplayAd.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }
}

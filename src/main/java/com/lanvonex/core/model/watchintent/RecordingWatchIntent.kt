/*
 * Builds a Playable for one recording. execute first asks the watch service for the recording's
 * stream, then passes parts of that response to the GT12 state use case, and finally hands both
 * results to the recording playable factory. Every request parameter comes from constructor values
 * fixed for the life of the intent, and copyWithPin is the only way to change one of them: it
 * builds a new intent with a different youth-protection PIN. The start position given to the
 * factory comes from getFixedStartPositionIfCastConnect. That position is either reduced by the
 * server's pre-padding or taken from the saved watch progress.
 */
package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import channel.ChannelData
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.toNielsenTrackerInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.response.WatchResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.core.views.pausead.GetGt12StateUseCase
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import com.lanvonex.playbacksdk.media.VideoQuality
import app.player.source.RecordingSource as RecordingPlayable
import app.streaming.ProgramProgress
import io.reactivex.rxjava3.core.Single

/**
 * The default startPositionAfterPadding of -1 means no start position was given. The base class
 * always receives RECORDING as the tracking source, whatever the caller passes.
 */
class RecordingWatchIntent(
    streamProperties: StreamProperties,
    private val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val recordingInfo: RecordingInfo,
    val startPositionAfterPadding: Long = -1L,
    val playWhenReady: Boolean,
    private val channelHasUhd: Boolean,
    private val zapiInterface: ZapiService2,
    private val channelData: ChannelData,
    private val wifiOrBetterString: String,
    private val youthProtectionPin: String? = null,
    private val getGt12StateUseCase: GetGt12StateUseCase,
    private val recordingPlayableFactory: RecordingPlayable.Factory,
    private val useHttps: String,
    private val programProgress: ProgramProgress?,
    private val isGt12bv: Boolean,
    private val tcString: String? = null,
) : WatchIntent(
    streamProperties,
    isCasting,
    Tracking.TrackingSource.RECORDING,
    trackingObject,
    isCastConnect
) {

    /**
     * Returns a new intent with every constructor value carried over, including the base-class
     * fields. The only change is that youthProtectionPin is replaced by pin. The current instance
     * is left unchanged.
     */
    override fun copyWithPin(pin: String): RecordingWatchIntent {
        return RecordingWatchIntent(
            streamProperties,
            devicePlaybackCapabilities,
            isCasting,
            trackingObject,
            isCastConnect,
            recordingInfo,
            startPositionAfterPadding,
            playWhenReady,
            channelHasUhd,
            zapiInterface,
            channelData,
            wifiOrBetterString,
            pin,
            getGt12StateUseCase,
            recordingPlayableFactory,
            useHttps,
            programProgress,
            isGt12bv,
            tcString
        )
    }

    /**
     * Compares the recording, start position, play flag, channel, Wi-Fi string, PIN, use case,
     * factory, progress, isGt12bv and tcString. Two intents that differ only in stream properties,
     * device capabilities, the UHD flag, the service or the https setting count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecordingWatchIntent

        if (recordingInfo != other.recordingInfo) return false
        if (startPositionAfterPadding != other.startPositionAfterPadding) return false
        if (playWhenReady != other.playWhenReady) return false
        if (channelData != other.channelData) return false
        if (wifiOrBetterString != other.wifiOrBetterString) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (getGt12StateUseCase != other.getGt12StateUseCase) return false
        if (recordingPlayableFactory != other.recordingPlayableFactory) return false
        if (programProgress != other.programProgress) return false
        if (isGt12bv != other.isGt12bv) return false
        if (tcString != other.tcString) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, in the same order, with a multiplier of 31. A
     * null PIN, progress or tcString counts as 0, so intents that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = recordingInfo.hashCode()
        result = 31 * result + startPositionAfterPadding.hashCode()
        result = 31 * result + playWhenReady.hashCode()
        result = 31 * result + channelData.hashCode()
        result = 31 * result + wifiOrBetterString.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + getGt12StateUseCase.hashCode()
        result = 31 * result + recordingPlayableFactory.hashCode()
        result = 31 * result + (programProgress?.hashCode() ?: 0)
        result = 31 * result + isGt12bv.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }

    override fun execute(): Single<Playable> {
        // UHD is requested only when the channel offers UHD and the device's maximum playable
        // quality is UHD. In every other case the quality is null, so watchQuality is sent as null
        // and the factory's playable flag becomes false.
        val videoQuality = if (channelHasUhd && devicePlaybackCapabilities.maxPlayableQuality == VideoQuality.UHD) {
            VideoQuality.UHD
        } else {
            null
        }
        // maxDrmLvl is looked up in a map keyed by the Widevine UUID and is null if that key is
        // missing. Absent cast stream types and HDCP values are sent as null. withSchedule carries
        // isGt12bv, and any error from this Single ends the whole chain.
        return zapiInterface.watchRecording(
            recordingId = recordingInfo.id,
            streamType = streamProperties.streamType.zapiStreamType,
            youthProtectionPin = youthProtectionPin,
            WifiOrBetter = wifiOrBetterString,
            castStreamType = streamProperties.castStreamType?.zapiStreamType,
            maxDrmLvl = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
            maxHdcpType = devicePlaybackCapabilities.hdcp?.type,
            castMaxDrLvl = devicePlaybackCapabilities.castMaxDrmLvl,
            castMaxHdcpType = devicePlaybackCapabilities.castHdcp?.type,
            watchQuality = videoQuality?.zapiQualityName,
            isHttpsWatchUrls = useHttps,
            isEnableEAC3 = streamProperties.eac3Enabled,
            withSchedule = isGt12bv,
            tcString = tcString,
        ).flatMap { watchResponse: WatchResponse ->
            val fixedStartPosition = getFixedStartPositionIfCastConnect(
                isCastConnect = isCastConnect,
                startPosition = startPositionAfterPadding,
                paddingPre = watchResponse.streamInfo.paddingInfo.pre.toMillis()
            )
            // The view state depends on the response's forward-seeking flag, its ad list and
            // whether a schedule list is present. Because this Single is flat-mapped, the playable
            // is built only after both this call and the watch call succeed.
            getGt12StateUseCase.execute(
                channelId = channelData.cid,
                isForwardSeekingAllowed = watchResponse.streamInfo.isForwardSeekingAllowed,
                isGroup12Channel = channelData.isGroup12Channel,
                adInfoList = watchResponse.streamInfo.adInfoList,
                hasSchedule = watchResponse.streamInfo.scheduleList != null
            )
                .map { gt12ViewInfo ->
                    val streamInfo = watchResponse.streamInfo
                    // The PIN timestamp is converted from seconds to milliseconds, so 90 becomes
                    // 90000. The start position is the value fixed above. adsEnabled mirrors
                    // isGt12bv, and playing mirrors isCastConnect.
                    recordingPlayableFactory.create(
                        streamInfo,
                        StreamType.find(streamProperties.streamType.zapiStreamType),
                        gt12ViewInfo,
                        StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                        watchResponse.pinRequiredAtTimestampInSeconds * 1000,
                        isCasting,
                        trackingObject,
                        watchResponse.usageLeft,
                        fixedStartPosition,
                        playWhenReady,
                        recordingInfo = recordingInfo,
                        restartable = watchResponse.isRegisterTimeshiftAllowed,
                        isEncrypted = watchResponse.isDrmLimitApplied,
                        playable = VideoQuality.UHD == videoQuality,
                        trackingInfo = watchResponse.watchTrackingInfo,
                        sessionId = watchResponse.csid,
                        adsEnabled = isGt12bv,
                        playing = isCastConnect,
                        nielsenTrackerInfo = watchResponse.toNielsenTrackerInfo(),
                        playbackToken = watchResponse.autoEnabledSubtitlesLanguage
                    )
                }
        }
    }

    // Resumes at the watched fraction of the recording unless it is (nearly) finished or not started
    private fun calculateStartPosition(): Long {
        val progression = programProgress?.getProgressFraction(recordingInfo) ?: 0.0f
        // The progress fraction counts only when it lies strictly between 0 and 0.95. For example,
        // 0.5 of a duration that comes to 3,600,000 ms gives 1,800,000. A fraction of 0.96 or 0,
        // or a null programProgress, gives 0.
        return if (progression < 0.95f && progression > 0.0f) {
            (progression * (DurationUtils.calculateDuration(recordingInfo.startInMillis, recordingInfo.endInMillis))).toLong()
        } else {
            0
        }
    }

    /**
     * Always false for this intent type.
     */
    override fun isContentZappable() = false

    override fun getChannelId(): String? = recordingInfo.cid

    /**
     * With cast-connect, the server's pre-padding is subtracted from the start position: 300000
     * minus 120000 gives 180000. Without cast-connect, any value other than -1 is used unchanged.
     */
    override fun getFixedStartPositionIfCastConnect(isCastConnect: Boolean, startPosition: Long, paddingPre: Long): Long {
        return if (isCastConnect) {
            startPosition - paddingPre
        } else {
            // -1 marks an unset start position
            startPosition.takeIf { it != -1L } ?: calculateStartPosition()
        }
    }
}

/*
 * Turns a timeshift request for one channel into a playable. execute asks the watch-live service
 * for a stream at the registered delay, then builds the playable from the answer through the
 * injected factory. Stream properties, device capabilities and casting state live in the base
 * intent, and execute reads them there. copyWithPin rebuilds the same request with a youth
 * protection PIN. equals and hashCode identify an intent by only some of its fields.
 */
package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import channel.ChannelData
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.toNielsenTrackerInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import com.lanvonex.playbacksdk.media.VideoQuality
import app.player.source.TimeshiftPlayable
import io.reactivex.rxjava3.core.Single

/**
 * When no start position is given, the default of -1 for startPositionInMs is passed on unchanged
 * as timeOffset.
 */
class TimeshiftWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val channelData: ChannelData,
    val playWhenReady: Boolean,
    private val channelHasUhd: Boolean,
    private val youthProtectionPin: String? = null,
    private val wifiOrBetterString: String,
    private val zapiInterface: ZapiService2,
    private val timeshiftRegisteredAtTimeInSecs: Int,
    private val startPositionInMs: Long = -1L,
    private val timeshiftPlayableFactory: TimeshiftPlayable.Factory,
    private val useHttps: String,
) : WatchIntent(
    streamProperties = streamProperties,
    isCasting = isCasting,
    trackingOrigin = Tracking.TrackingSource.TIMESHIFT,
    trackingObject = trackingObject,
    isCastConnect = isCastConnect,
) {
    override fun getChannelId(): String = channelData.cid

    /**
     * Passes every constructor argument by position in declaration order and changes only
     * youthProtectionPin, so a new constructor parameter must be added here at the matching place
     * or the later arguments shift.
     */
    override fun copyWithPin(pin: String): WatchIntent {
        return TimeshiftWatchIntent(
            streamProperties,
            devicePlaybackCapabilities,
            isCasting,
            trackingObject,
            isCastConnect,
            channelData,
            playWhenReady,
            channelHasUhd,
            pin,
            wifiOrBetterString,
            zapiInterface,
            timeshiftRegisteredAtTimeInSecs,
            startPositionInMs,
            timeshiftPlayableFactory,
            useHttps,
        )
    }

    override fun execute(): Single<Playable> {
        // Picks UHD only when the channel has it and the device can play it. Otherwise the value
        // is null, watchQuality is sent as null and isEncrypted below is false.
        val videoQuality = VideoQuality.UHD.takeIf {
            channelHasUhd && devicePlaybackCapabilities.maxPlayableQuality == VideoQuality.UHD
        }

        // The timeshift argument carries the registered delay in seconds. The DRM level is looked
        // up in maxDrmLvl under the Widevine UUID and is null when the map has no such key.
        return zapiInterface.watchLive(
            channelData.cid,
            streamProperties.streamType.zapiStreamType,
            youthProtectionPin,
            wifiOrBetterString,
            timeshift = timeshiftRegisteredAtTimeInSecs,
            castStreamType = streamProperties.castStreamType?.zapiStreamType,
            maxDrmLvl = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID] as String?,
            maxHdcpType = devicePlaybackCapabilities.hdcp?.type,
            castMaxDrLvl = devicePlaybackCapabilities.castMaxDrmLvl,
            castMaxHdcpType = devicePlaybackCapabilities.castHdcp?.type,
            watchQuality = videoQuality?.zapiQualityName,
            isHttpsWatchUrls = useHttps,
            isEnableEAC3 = streamProperties.eac3Enabled,
        ).map {
            // If streamInfo is null, or StreamType.find knows neither type, the code throws inside
            // map and the returned Single fails instead of emitting a playable.
            val streamInfo = it.streamInfo
            // bookmark turns the response's PIN timestamp from seconds into milliseconds, so 120
            // becomes 120000.
            timeshiftPlayableFactory.construct(
                streamInfo!!,
                StreamType.find(streamProperties.streamType.zapiStreamType)!!,
                StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                playWhenReady,
                bookmark = it.pinRequiredAtTimestampInSeconds * 1000,
                isCasting,
                trackingObject,
                it.usageLeft,
                it.isRegisterTimeshiftAllowed,
                // seekable: the timeshift that the answer allows (its DRM limit says nothing of seeking)
                it.isRegisterTimeshiftAllowed,
                timeOffset = startPositionInMs,
                channelData.channel,
                // it plays this far behind live
                timeshiftSettings = settings.TimeshiftSettings(timeshiftRegisteredAtTimeInSecs),
                isEncrypted = videoQuality == VideoQuality.UHD,
                trackingInfo = it.watchTrackingInfo,
                startOffset = 25000L,
                sourceId = it.csid,
                nielsenTrackerInfo = it.toNielsenTrackerInfo(),
                sourceRef = it.autoEnabledSubtitlesLanguage,
            )
        }
    }

    /**
     * Reports the content as zappable in every case, without checking the channel or the response.
     */
    override fun isContentZappable(): Boolean {
        return true
    }

    /**
     * Compares only channel, autoplay flag, PIN, network string, delay, start position and https
     * flag. Intents that differ only in stream properties, capabilities, casting, tracking, UHD
     * flag or injected services count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeshiftWatchIntent

        if (channelData != other.channelData) return false
        if (playWhenReady != other.playWhenReady) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (wifiOrBetterString != other.wifiOrBetterString) return false
        if (timeshiftRegisteredAtTimeInSecs != other.timeshiftRegisteredAtTimeInSecs) return false
        if (startPositionInMs != other.startPositionInMs) return false
        if (useHttps != other.useHttps) return false

        return true
    }

    /**
     * Hashes the same seven fields as equals, so equal intents give equal hashes. A field added to
     * equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = channelData.hashCode()
        result = 31 * result + playWhenReady.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + wifiOrBetterString.hashCode()
        result = 31 * result + timeshiftRegisteredAtTimeInSecs
        result = 31 * result + startPositionInMs.hashCode()
        result = 31 * result + useHttps.hashCode()
        return result
    }
}

/*
 * Turns one VOD trailer into a Playable by requesting its stream through zapiInterface and handing
 * the response to vodTrailerPlayableFactory. The constructor captures the stream settings, device
 * capabilities and request options, and each subscription to execute() sends one request and maps
 * its single response. Identity rests only on the trailer info, start position, useHttps and
 * tcString. The intent reports no channel id and is never zappable.
 */
package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import app.player.source.VodTrailerItem
import io.reactivex.rxjava3.core.Single

/**
 * startPosition defaults to -1 and tcString to null, and null is passed as the base class's third
 * argument.
 */
class VodTrailerWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    casting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val vodTrailerInfo: VodTrailerInfo,
    private val zapiInterface: ZapiService2,
    private val startPosition: Long = (-1).toLong(),
    private val vodTrailerPlayableFactory: VodTrailerItem.Factory,
    private val useHttps: String,
    private val tcString: String? = null,
) : WatchIntent(streamProperties, casting, null, trackingObject, isCastConnect) {

    override fun copyWithPin(pin: String): WatchIntent = VodTrailerWatchIntent(
        streamProperties,
        devicePlaybackCapabilities,
        isCasting,
        trackingObject,
        isCastConnect,
        vodTrailerInfo,
        zapiInterface,
        startPosition,
        vodTrailerPlayableFactory,
        useHttps,
        tcString
    )

    /**
     * Stream properties, device capabilities, casting flags and the tracking object are ignored.
     * Two intents for the same trailer with different stream settings therefore compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using `is` means a subclass instance never equals
        // this class.
        if (javaClass != other?.javaClass) return false

        other as VodTrailerWatchIntent

        if (vodTrailerInfo != other.vodTrailerInfo) return false
        if (startPosition != other.startPosition) return false
        if (useHttps != other.useHttps) return false
        if (tcString != other.tcString) return false

        return true
    }

    /**
     * The device's Widevine DRM level is taken from maxDrmLvl under C.WIDEVINE_UUID. Missing HDCP
     * values are sent as null, and only the first audio language is sent, or null when the list is
     * null or empty. The response's stream info, tracking info and csid are then passed to the
     * factory together with the trailer info.
     */
    override fun execute(): Single<Playable> = zapiInterface.watchVodTrailer(
        vodTrailerInfo.id,
        vodTrailerInfo.teasableType.serialized,
        streamProperties.streamType.zapiStreamType,
        streamProperties.castStreamType?.zapiStreamType,
        devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID] as String?,
        devicePlaybackCapabilities.hdcp?.type,
        devicePlaybackCapabilities.castMaxDrmLvl,
        devicePlaybackCapabilities.castHdcp?.type,
        useHttps,
        streamProperties.eac3Enabled,
        tcString,
        streamProperties.hdrType,
        streamProperties.quality.zapiQualityName,
        vodTrailerInfo.audioLanguages?.firstOrNull()
    ).map { response ->
        vodTrailerPlayableFactory.create(
            response.streamInfo,
            streamType = StreamType.find(streamProperties.streamType.zapiStreamType),
            castStreamType = StreamType.find(streamProperties.castStreamType?.zapiStreamType),
            bookmark = null,
            adsEnabled = isCasting,
            trackingObject = trackingObject,
            startTime = null,
            duration = getFixedStartPositionIfCastConnect(
                isCastConnect,
                startPosition,
                response.streamInfo.paddingInfo.pre.toMillis()
            ),
            live = true,
            contentId = null,
            playing = response.isRegisterTimeshiftAllowed,
            seekable = response.isDrmLimitApplied,
            trackingInfo = response.watchTrackingInfo,
            vodTrailerInfo = vodTrailerInfo,
            sourceId = response.csid,
            contentId2 = vodTrailerInfo.externalStreamId,
            offline = hasSingleAudioTrackWithLanguages()
        )
    }

    /**
     * Returns true only when externalStreamId equals the literal below, and the result is passed
     * to the factory as offline.
     */
    private fun hasSingleAudioTrackWithLanguages(): Boolean {
        return vodTrailerInfo.externalStreamId == "rakuten_tv"
    }

    override fun getChannelId(): String? = null

    /**
     * Uses the same four fields as equals, so equal intents hash alike. Both methods must be
     * changed together. A null tcString contributes 0.
     */
    override fun hashCode(): Int {
        var result = vodTrailerInfo.hashCode()
        result = 31 * result + startPosition.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }

    override fun isContentZappable(): Boolean = false

}

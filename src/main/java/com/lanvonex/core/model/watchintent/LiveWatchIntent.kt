/*
 * Builds a live-channel playback request and turns the server's answer into a Playable. execute
 * asks the ZAPI service to watch the channel, then pairs the pause-ad lookup with the storage
 * holder's busy flag before handing everything to the live source factory. Any field passed to the
 * constructor must also be copied in copyWithPin, and equals and hashCode must stay in step with
 * each other.
 */
package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import channel.ChannelData
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.toNielsenTrackerInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.provider.AdIdProvider
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.core.views.pausead.GetPauseAdUseCase
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import com.lanvonex.playbacksdk.media.VideoQuality
import state.holder.StateHolder
import app.player.source.LiveChannelSource
import io.reactivex.rxjava3.core.Single

class LiveWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val channelData: ChannelData,
    val isPreview: Boolean,
    private val channelHasUhd: Boolean,
    private val zapiInterface: ZapiService2,
    private val wifiOrBetterString: String,
    private val youthProtectionPin: String? = null,
    private val getPauseAdUseCase: GetPauseAdUseCase,
    private val livePlayableFactory: LiveChannelSource.LiveChannelSourceFactory,
    private val useHttps: String,
    private val variant: DefaultTenantConfig,
    private val lpvrStorageManager: StateHolder,
    private val adIdProvider: AdIdProvider,
    private val tcString: String? = null
) : WatchIntent(streamProperties, isCasting, Tracking.TrackingSource.LIVE, trackingObject, isCastConnect) {
    /**
     * The channel id from channelData is the id this intent reports for the channel.
     */
    override fun getChannelId(): String
        = channelData.cid

    override fun isContentZappable(): Boolean = true

    /**
     * Nothing runs until the returned Single is subscribed; watchLive is built first, and the ad
     * and storage lookups run only after it succeeds.
     */
    override fun execute(): Single<Playable> {
        // The preview flag goes out as the string "True", and is left out as null when this is not
        // a preview.
        val previewString: String? = if (isPreview) "True" else null
        // UHD is asked for only when both the channel and the device support it. For example,
        // channelHasUhd true with maxPlayableQuality UHD gives UHD; a device capped below UHD, or
        // a channel without UHD, gives null, so no quality name is sent.
        val preferUhd = if (channelHasUhd) {
            when (devicePlaybackCapabilities.maxPlayableQuality) {
                VideoQuality.UHD -> VideoQuality.UHD
                else -> null
            }
        } else null

        // The Widevine DRM level is looked up by its UUID in the device's capability map and is
        // null when that key is absent. The HDCP values are null when no HDCP info is known.
        return zapiInterface.watchLive(
            channelData.cid,
            streamProperties.streamType.zapiStreamType,
            youthProtectionPin,
            wifiOrBetterString,
            streamProperties.castStreamType?.zapiStreamType,
            devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
            devicePlaybackCapabilities.hdcp?.type,
            devicePlaybackCapabilities.castMaxDrmLvl,
            devicePlaybackCapabilities.castHdcp?.type,
            preferUhd?.zapiQualityName,
            useHttps,
            streamProperties.eac3Enabled,
            previewString,
            tcString
        ).flatMap { watchResponse ->
            getPauseAdUseCase.execute(watchResponse.streamInfo.adInfoList)
                .zipWith(
                    lpvrStorageManager.observeBusy().first(false)
                ) { pauseResponse, lpvrResponse ->
                    WatchParams(pauseResponse, lpvrResponse)
                }
                .map {
                    // The local-storage flag widens playback rights. The start is seekable if
                    // timeshift is allowed or storage is available, and the stream is seekable if
                    // live pause is allowed or storage is available. The pin timestamp is scaled
                    // from seconds to milliseconds; for example, 30 becomes 30000.
                    livePlayableFactory.create(
                        streamInfo = watchResponse.streamInfo!!,
                        streamType = StreamType.find(streamProperties.streamType.zapiStreamType),
                        pauseAd = it.pauseAd,
                        castStreamType = StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                        bookmark = watchResponse.pinRequiredAtTimestampInSeconds * 1000,
                        startOver = isCasting,
                        trackingObject = trackingObject,
                        startTime = watchResponse.usageLeft,
                        channel = channelData.channel,
                        hasSeekableStart = watchResponse.isRegisterTimeshiftAllowed || it.isLocalStorageAvailable,
                        seekable = watchResponse.isLivePauseAllowed || it.isLocalStorageAvailable,
                        startOverAllowed = watchResponse.isDrmLimitApplied,
                        live = preferUhd == VideoQuality.UHD,
                        trackingInfo = watchResponse.watchTrackingInfo,
                        hbbTvApps = watchResponse.hbbTvAppsInfo,
                        contentId = watchResponse.csid,
                        playing = isPreview,
                        adsEnabled = channelData.isGroup12Channel,
                        contentId2 = watchResponse.autoEnabledSubtitlesLanguage,
                        nielsenTrackerInfo = watchResponse.toNielsenTrackerInfo()
                    )
                }
                .also {
                    // This runs once each time the flatMap lambda builds the inner Single, after
                    // watchLive has emitted. It does not wait for the inner Single's subscription
                    // or success.
                    adIdProvider.generate()
                }
        }
    }

    /**
     * Equality covers only the fields checked below. The pause-ad use case, ad id provider, device
     * capabilities, casting flag, UHD flag and tracking object are ignored, so intents differing
     * only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as LiveWatchIntent

        if (zapiInterface != other.zapiInterface) return false
        if (channelData != other.channelData) return false
        if (streamProperties != other.streamProperties) return false
        if (wifiOrBetterString != other.wifiOrBetterString) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (livePlayableFactory != other.livePlayableFactory) return false
        if (useHttps != other.useHttps) return false
        if (variant != other.variant) return false
        if (lpvrStorageManager != other.lpvrStorageManager) return false
        if (isPreview != other.isPreview) return false
        if (isCastConnect != other.isCastConnect) return false
        if (tcString != other.tcString) return false
        return true
    }

    /**
     * This hashes exactly the fields that equals compares, in the same order, so equal intents
     * always get equal hashes. Nullable strings add 0 when null.
     */
    override fun hashCode(): Int {
        var result = zapiInterface.hashCode()
        result = 31 * result + channelData.hashCode()
        result = 31 * result + streamProperties.hashCode()
        result = 31 * result + wifiOrBetterString.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + livePlayableFactory.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + variant.hashCode()
        result = 31 * result + lpvrStorageManager.hashCode()
        result = 31 * result + isPreview.hashCode()
        result = 31 * result + isCastConnect.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }

    /**
     * This returns a new intent that matches this one in every field except the youth protection
     * pin. Because the pin takes part in equals, the copy is unequal unless the pin is unchanged.
     */
    override fun copyWithPin(pin: String): LiveWatchIntent {
        return LiveWatchIntent(
            streamProperties = streamProperties,
            isCasting = isCasting,
            isCastConnect = isCastConnect,
            devicePlaybackCapabilities = devicePlaybackCapabilities,
            isPreview = isPreview,
            trackingObject = trackingObject,
            channelData = channelData,
            channelHasUhd = channelHasUhd,
            zapiInterface = zapiInterface,
            wifiOrBetterString = wifiOrBetterString,
            youthProtectionPin = pin,
            getPauseAdUseCase = getPauseAdUseCase,
            livePlayableFactory = livePlayableFactory,
            useHttps = useHttps,
            variant = variant,
            lpvrStorageManager = lpvrStorageManager,
            adIdProvider = adIdProvider,
            tcString = tcString
        )
    }

    /**
     * This holds the zipped result of the pause-ad lookup and the storage busy flag, so the map
     * step can read both.
     */
    private class WatchParams(
        val pauseAd: Gt12Label,
        val isLocalStorageAvailable: Boolean
    )
}

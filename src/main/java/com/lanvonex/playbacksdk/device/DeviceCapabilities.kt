/*
 * Combines DRM, Dolby, UHD and leanback checks into one DevicePlaybackCapabilities snapshot. UHD
 * and leanback support are read once at construction. DRM details come from DrmCapabilities, whose
 * fields are filled on a background thread, so results can change between calls as those queries
 * finish. Construction starts the first DRM query and routes HDMI plug events into a state flow.
 */
package com.lanvonex.playbacksdk.device

import android.content.Context
import androidx.media3.common.C
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.HdcpProtection
import com.lanvonex.playbacksdk.media.StreamType2
import com.lanvonex.playbacksdk.media.VideoQuality
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Providing a high level view on the capabilities of the device the SDK is running on.
 */
class DeviceCapabilities internal constructor(
    private val drmCapabilities: DrmCapabilities,
    private val dolbyCapabilities: DolbyCapabilities,
    uhdCapabilities: UhdCapabilities,
    deviceInformation: DeviceInformation,
    hdmiConnectionStatusReceiver: HdmiConnectionReceiver,
) {

    /**
     * Builds every helper from the same context, while the internal constructor lets the helpers
     * be passed in directly.
     */
    constructor(context: Context) : this(
        DrmCapabilities(context),
        DolbyCapabilities(context),
        UhdCapabilities(),
        DeviceInformation(context),
        HdmiConnectionReceiver(context),
    )

    private val uhdSupported: Boolean
    private val leanbackSupported: Boolean
    /**
     * Gets a fresh Any() on each HDMI plug event, and since each new object differs from the last,
     * every event changes the flow's value.
     */
    private val hdmiStateFlow = MutableStateFlow(Any())

    init {
        uhdSupported = uhdCapabilities.supports4kHevc()
        leanbackSupported = deviceInformation.hasLeanbackFeature()
        drmCapabilities.refreshAsync()
        hdmiConnectionStatusReceiver.setOnHdmiStateChanged {
            hdmiStateFlow.value = Any()
        }
    }

    /**
     * Yields one entry shaped like hdcp/<connected>:<max>, and with no Widevine info both parts
     * print as null.
     */
    fun describeHdcpStatus(): List<String> = buildList {
        val pair = drmCapabilities.widevineInfo?.connectedHdcpLevel to drmCapabilities.widevineInfo?.maxHdcpLevel
        add("hdcp/${pair.first}:${pair.second}")
    }

    fun buildMediaCapabilities(): DevicePlaybackCapabilities {
        val secureDrm = drmCapabilities.isSecureDrm()
        val connectedHdcpLevel = drmCapabilities.widevineInfo?.connectedHdcpLevel ?: HdcpProtection.HDCP_LEVEL_UNKNOWN
        val canPlayEnhancedContentAboveFhd = secureDrm && uhdSupported
        // Leanback is checked first, so a device without it is capped at SD even with secure DRM
        // and 4K HEVC, while UHD needs both hardware-backed DRM and a 3840x2160 HEVC decoder.
        val maxPlayableQuality = if (!leanbackSupported) {
            VideoQuality.SD
        } else if (canPlayEnhancedContentAboveFhd) {
            VideoQuality.UHD
        } else {
            VideoQuality.FHD
        }
        val supportedStreamTypes = mutableSetOf(StreamType2.DASH)
        if (drmCapabilities.playReadyInfo != null) {
            supportedStreamTypes.add(StreamType2.DASH_PLAYREADY)
        }
        if (drmCapabilities.widevineInfo != null) {
            supportedStreamTypes.add(StreamType2.DASH_WIDEVINE)
        }
        // A DRM system with no info maps to an empty security level string.
        val drmSystemInformation = mapOf(
            C.WIDEVINE_UUID to (drmCapabilities.widevineInfo?.securityLevel.orEmpty()),
            C.PLAYREADY_UUID to (drmCapabilities.playReadyInfo?.securityLevel.orEmpty()),
        )
        val dolbyDigitalPlus = dolbyCapabilities.supportsDolbyDigitalPlus()
        return DevicePlaybackCapabilities(
            maxPlayableQuality = maxPlayableQuality,
            streamTypes = supportedStreamTypes,
            subtitlesCodec = "ttml",
            maxDrmLvl = drmSystemInformation,
            hdcp = connectedHdcpLevel,
            eac3Supported = dolbyDigitalPlus,
            castStreamType = StreamType2.DASH_WIDEVINE,
            castMaxDrmLvl = "L3",
            castHdcp = HdcpProtection.HDCP_V2_2,
        ).also {
            // read info again while the HDCP level is not known
            if (connectedHdcpLevel == HdcpProtection.HDCP_LEVEL_UNKNOWN || connectedHdcpLevel == HdcpProtection.HDCP_NONE) {
                // The refresh runs in the background, so a new HDCP reading shows up only in a
                // later call.
                drmCapabilities.refreshAsync()
            }
        }
    }
}

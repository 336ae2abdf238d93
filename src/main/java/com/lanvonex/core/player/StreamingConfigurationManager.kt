/*
 * Decides which DASH stream type, video quality and EAC3 setting to request, and whether a
 * lower-quality fallback exists. selectStreamProperties combines caller flags, device type, HDCP
 * level and DeviceCapabilities. Only rakuten_tv gets capped quality logic; other sources take the
 * device maximum. The lower-stream methods apply only to rakuten_tv VOD movies and episodes on
 * bigscreen devices, stepping down through a fixed, ordered list of configurations.
 */
package com.lanvonex.core.player

import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.playbacksdk.device.DeviceCapabilities
import com.lanvonex.playbacksdk.media.HdcpProtection
import com.lanvonex.playbacksdk.media.StreamProperties
import com.lanvonex.playbacksdk.media.StreamType2 as StreamType
import com.lanvonex.playbacksdk.media.VideoQuality

class StreamingConfigurationManager(
    private val deviceIdentifier: DeviceIdentifier,
    private val playbackCapabilitiesManager: DeviceCapabilities,
) {
    /**
     * Matched by exact, case-sensitive equality with deviceModel, so a model string with any extra
     * suffix does not match.
     */
    private val castDeviceModels = listOf(
        "Nokia Streaming Box 8000",
        "Nokia Streaming Box 8010",
        "google Chromecast",
        "Chromecast"
    )

    /**
     * The device type is read on the first isBigscreen access and cached for the lifetime of this
     * manager.
     */
    private val bigscreenLazy = lazy {
        deviceIdentifier.type == DeviceIdentifier.Type.ANDROID_BIGSCREEN
    }

    /**
     * NOT_APPLICABLE means the step-down logic does not apply to the playable at all, as distinct
     * from applying with no lower step left.
     */
    enum class LowerStreamStatus {
        LOWER_STREAM_AVAILABLE,
        LOWER_STREAM_NOT_AVAILABLE,
        NOT_APPLICABLE
    }

    private data class StreamConfig(
        val streamType: StreamType,
        val quality: VideoQuality
    )

    /**
     * Ordered from lowest to highest. The current stream's index decides the step down; e.g.
     * DASH_PLAYREADY UHD at index 2 steps down to DASH_WIDEVINE FHD at index 1.
     */
    private val streamConfigs = listOf(
        StreamConfig(StreamType.DASH_WIDEVINE, VideoQuality.SD),
        StreamConfig(StreamType.DASH_WIDEVINE, VideoQuality.FHD),
        StreamConfig(StreamType.DASH_PLAYREADY, VideoQuality.UHD)
    )

    /**
     * Determines if a lower quality stream is available in the stream config list.
     */
    private fun checkLowerStreamAvailability(
        currentProperties: StreamProperties
    ): LowerStreamStatus {
        val currentIndex = streamConfigs.indexOfFirst {
            it.streamType == currentProperties.streamType &&
                it.quality == currentProperties.quality
        }

        /**
         * A match at index 0 and no match at all (-1) both report no lower stream, so combinations
         * outside the list never step down.
         */
        return if (currentIndex > 0) {
            LowerStreamStatus.LOWER_STREAM_AVAILABLE
        } else {
            LowerStreamStatus.LOWER_STREAM_NOT_AVAILABLE
        }
    }

    /**
     * Finds the next lower quality stream in the stream config list.
     */
    private fun findLowerStream(
        currentProperties: StreamProperties
    ): StreamProperties? {
        val currentIndex = streamConfigs.indexOfFirst {
            it.streamType == currentProperties.streamType &&
                it.quality == currentProperties.quality
        }

        if (currentIndex > 0) {
            // The stepped-down properties keep the current eac3Enabled flag; only quality and
            // stream type change.
            streamConfigs.getOrNull(currentIndex - 1)?.let { lowerStream ->
                return StreamProperties(
                    quality = lowerStream.quality,
                    streamType = lowerStream.streamType,
                    eac3Enabled = currentProperties.eac3Enabled
                )
            }
        }
        return null
    }

    /**
     * Extracts relevant stream information from a playable item.
     */
    private fun extractStreamInfo(playable: Playable): Pair<StreamProperties?, String?> {
        var externalStreamId: String? = null
        var streamProperties: StreamProperties? = null

        // Only VOD movies and episodes provide properties and an id; any other playable yields a
        // pair of nulls.
        when (playable) {
            is VodMovieItem -> {
                externalStreamId = playable.getExternalStreamId()
                streamProperties = playable.streamProperties
            }
            is VodEpisodePlayable -> {
                externalStreamId = playable.getExternalStreamId()
                streamProperties = playable.streamProperties
            }
            else -> null
        }

        return streamProperties to externalStreamId
    }

    private val isBigscreen: Boolean
        get() = bigscreenLazy.value

    fun getLowerStreamProperties(playable: Playable?): StreamProperties? {
        // The status already requires properties, bigscreen and rakuten_tv, so the repeated check
        // below passes whenever the status was LOWER_STREAM_AVAILABLE.
        val status = getLowerStreamStatus(playable)
        if (status != LowerStreamStatus.LOWER_STREAM_AVAILABLE) return null

        val (streamProperties, externalStreamId) = extractStreamInfo(playable ?: return null)

        return if (streamProperties != null && isBigscreen && externalStreamId == "rakuten_tv") {
            findLowerStream(streamProperties)
        } else {
            null
        }
    }

    fun getLowerStreamStatus(playable: Playable?): LowerStreamStatus {
        // A null playable is treated like an unsupported one and gives NOT_APPLICABLE.
        val (streamProperties, externalStreamId) = playable?.let { extractStreamInfo(it) } ?: (null to null)

        return if (streamProperties != null && isBigscreen && externalStreamId == "rakuten_tv") {
            checkLowerStreamAvailability(streamProperties)
        } else {
            LowerStreamStatus.NOT_APPLICABLE
        }
    }

    fun selectStreamProperties(
        externalStreamId: String? = null,
        isWidevineSupported: Boolean = false,
        isHdStream: Boolean = false,
        useFhdOnly: Boolean = false,
        externalStreamAvailableQuality: VideoQuality = VideoQuality.SD
    ): StreamProperties {
        // Capabilities are requested from DeviceCapabilities on each call rather than stored here.
        val mediaCapabilities = playbackCapabilitiesManager.buildMediaCapabilities()

        // Only an HD stream gets a fallback type, Widevine-protected when Widevine is supported; a
        // non-HD stream leaves it null.
        val fallbackStreamConfig = when {
            isHdStream && isWidevineSupported -> {
                StreamType.DASH_WIDEVINE
            }
            isHdStream && !isWidevineSupported -> {
                StreamType.DASH
            }
            else -> null
        }

        return when (externalStreamId) {
            "rakuten_tv" -> {
                var selectedStreamQuality = VideoQuality.SD
                // HD content is requested as FHD
                val availableQuality = if (externalStreamAvailableQuality == VideoQuality.HD) {
                    VideoQuality.FHD
                } else {
                    externalStreamAvailableQuality
                }

                //  Default is WIDEVINE
                var selectedStreamFormatType = StreamType.DASH_WIDEVINE

                // Non-bigscreen devices skip all capping and keep SD with Widevine unless
                // useFhdOnly applies below.
                if (deviceIdentifier.type == DeviceIdentifier.Type.ANDROID_BIGSCREEN) {
                    // HDCP 2.2, 2.3 and no digital output allow the device maximum, 2.1 caps at
                    // FHD, and any other level falls to SD.
                    var maxAllowedReferenceFormat = when (mediaCapabilities.hdcp) {
                        HdcpProtection.HDCP_V2_3,
                        HdcpProtection.HDCP_V2_2,
                        -> mediaCapabilities.maxPlayableQuality

                        HdcpProtection.HDCP_V2_1 -> VideoQuality.FHD
                        HdcpProtection.HDCP_NO_DIGITAL_OUTPUT,
                        -> mediaCapabilities.maxPlayableQuality

                        else -> VideoQuality.SD
                    }

                    // The listed device models cannot play UHD
                    if (maxAllowedReferenceFormat == VideoQuality.UHD &&
                        castDeviceModels.contains(deviceIdentifier.deviceModel)
                    ) {
                        Logger.d(
                            "StreamingConfigurationManager",
                            "Device ${deviceIdentifier.deviceModel} not UHD capable, setting max quality to FHD"
                        )
                        // For example, a Chromecast whose HDCP allows UHD is capped here to FHD
                        // before the minimum below is taken.
                        maxAllowedReferenceFormat = VideoQuality.FHD
                    }

                    // minOf uses VideoQuality's compareTo, so the result is whichever of the
                    // source quality and the HDCP or model cap compares lower.
                    selectedStreamQuality =
                        minOf(availableQuality, maxAllowedReferenceFormat)
                    Logger.d(
                        "StreamingConfigurationManager",
                        "selectedStreamQuality $selectedStreamQuality for device ${deviceIdentifier.deviceModel}"
                    )

                    // UHD uses Playready where the device supports it
                    if (selectedStreamQuality == VideoQuality.UHD) {
                        // Without PlayReady support, UHD stays on the default Widevine type.
                        if (mediaCapabilities.streamTypes.contains(StreamType.DASH_PLAYREADY))
                            selectedStreamFormatType = StreamType.DASH_PLAYREADY
                    }
                }

                //  FHD-only overrides the selection above
                if (useFhdOnly) {
                    // This applies on every device type and also switches to plain DASH when
                    // Widevine is unsupported.
                    selectedStreamQuality = VideoQuality.FHD
                    selectedStreamFormatType = if (!isWidevineSupported) {
                        StreamType.DASH
                    } else {
                        StreamType.DASH_WIDEVINE
                    }
                }

                // castStreamType is null in this branch, so fallbackStreamConfig only reaches the
                // result for other sources.
                StreamProperties(
                    selectedStreamQuality,
                    selectedStreamFormatType,
                    mediaCapabilities.eac3Supported,
                    castStreamType = null
                )
            }

            else -> {
                // Other sources ignore the quality argument and useFhdOnly and request the
                // device's maximum playable quality.
                val streamType =
                    if (isWidevineSupported) StreamType.DASH_WIDEVINE else StreamType.DASH
                StreamProperties(
                    mediaCapabilities.maxPlayableQuality,
                    streamType,
                    mediaCapabilities.eac3Supported,
                    castStreamType = fallbackStreamConfig
                )
            }
        }
    }
}

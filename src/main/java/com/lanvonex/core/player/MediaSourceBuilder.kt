/*
 * Builds Media3 media sources for the player from a Playable and its chosen watch URL.
 * createSource branches on the playable's runtime type. Local recordings and timeshift channels
 * are read from the download cache through DownloadHelper. Every other playable goes through
 * createMediaSource, which builds a MediaItem with a MIME type, optional DRM configuration,
 * subtitles and license headers, then hands it to a DefaultMediaSourceFactory. A DRM session
 * manager is requested before branching but is only consumed by the cached paths, and
 * createAdsMediaSource separately wraps an already built source with IMA ads.
 */
package com.lanvonex.core.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import playback.PlayerView2 as AdsPlayerView
import cache.provider.SimpleCacheProvider
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchUrl
import com.lanvonex.core.service.response.Subtitle
import com.lanvonex.playbacksdk.media.StreamType2 as MediaStreamType
import com.lanvonex.playbacksdk.media.VideoQuality
import download.DownloadDataSource
import app.player.source.LocalRecordingSource
import app.player.source.TimeshiftSource
import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem

class MediaSourceBuilder(
    private val dataSourceFactoryProvider: MediaDataSourceFactoryProvider,
    private val cacheProvider: SimpleCacheProvider,
    private val downloadDataSource: DownloadDataSource,
    private val drmSessionManagerFactory: DrmSessionManagerFactory,
    private val deviceIdentifier: DeviceIdentifier,
) {

    private fun createCachedSource(
        downloadRequest: DownloadRequest,
        drmSessionManager: DrmSessionManager?,
    ): MediaSource? {
        // blockingFirst blocks the calling thread until the cache stream emits; an absent cache
        // gives a null source rather than an error.
        val cache = cacheProvider.simpleCache.blockingFirst().orNull() ?: return null
        // falls back to a source without DRM when no manager is given
        return drmSessionManager?.let {
            // Both branches read through the same cache-backed data source factory; only the DRM
            // session manager differs.
            DownloadHelper.createMediaSource(
                downloadRequest,
                dataSourceFactoryProvider.createCacheDataSourceFactory(cache),
                it,
            )
        } ?: DownloadHelper.createMediaSource(downloadRequest, dataSourceFactoryProvider.createCacheDataSourceFactory(cache))
    }

    /**
     * Returns null unless every nullable argument is present, so callers must cope with having no
     * ads source.
     */
    fun createAdsMediaSource(
        contentUri: Uri?,
        mediaSourceFactory: DefaultMediaSourceFactory,
        mediaSource: MediaSource?,
        playerView: AdsPlayerView?,
        adsLoader: ImaAdsLoader?
    ): MediaSource? {
        return if (contentUri != null && mediaSource != null && adsLoader != null && playerView != null) {
            // One DataSpec serves as the ad tag request, and its URI is also the ads id; the
            // player view acts as the ad view provider.
            val dataSpec = DataSpec.Builder().setUri(contentUri).build()
            AdsMediaSource(mediaSource, dataSpec, dataSpec.uri, mediaSourceFactory, adsLoader, playerView)
        } else {
            null
        }
    }

    /**
     * The cached branches can return null (no cache or no download); the streaming branches always
     * return a source.
     */
    fun createSource(playable: Playable, watchUrl: WatchUrl?, listener: TransferListener?): MediaSource? {
        val drmSessionManager = drmSessionManagerFactory.createDrmSessionManagerForPlayable(playable, watchUrl)
        // If a playable matches several types, the first listed branch wins. A timeshift channel's
        // download is looked up by its channel id as a string, and a missing download gives null.
        return when (playable) {
            is LocalRecordingSource -> createCachedSource(
                downloadRequest = playable.getDownload().request,
                drmSessionManager = drmSessionManager,
            )

            is TimeshiftSource -> downloadDataSource.getDownload(playable.channel.id.toString())?.let { download ->
                createCachedSource(
                    downloadRequest = download.request,
                    drmSessionManager = drmSessionManager,
                )
            }

            is VodMovieItem -> {
                // True only when all four checks hold: one specific external stream id, UHD
                // quality, PlayReady DASH, and a device model flagged as restricted.
                val forceKeyRetrievalSerialization = playable.getExternalStreamId() == "rakuten_tv"
                    && playable.streamProperties.quality == VideoQuality.UHD
                    && playable.streamProperties.streamType == MediaStreamType.DASH_PLAYREADY
                    && deviceIdentifier.getDeviceModel().isRestrictedDevice
                // Movies are the only branch that pass customData, sending contentId2 as a DRM
                // license request header.
                createMediaSource(
                    url = watchUrl?.url,
                    licenseUrl = watchUrl?.licenseUrl,
                    streamType = playable.streamType,
                    listener = listener,
                    subtitles = playable.subtitles,
                    customData = playable.contentId2,
                    forceKeyRetrievalSerialization = forceKeyRetrievalSerialization,
                )
            }

            is VodEpisodePlayable -> createMediaSource(
                url = watchUrl?.url,
                licenseUrl = watchUrl?.licenseUrl,
                streamType = playable.streamType,
                listener = listener,
                subtitles = playable.subtitles,
            )

            else -> createMediaSource(
                url = watchUrl?.url,
                licenseUrl = watchUrl?.licenseUrl,
                streamType = playable.streamType,
                listener = listener,
            )
        }
    }

    /**
     * Missing arguments only drop the DRM config, the subtitles or the customData header; a source
     * is still built.
     */
    fun createMediaSource(
        url: String?,
        licenseUrl: String?,
        streamType: StreamType,
        listener: TransferListener?,
        subtitles: List<Subtitle>? = null,
        customData: String? = null,
        forceKeyRetrievalSerialization: Boolean = false,
    ): MediaSource {
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(url))
            .setMimeType(
                when (streamType) {
                    // All three DASH types are declared as MPD manifests; every other type is
                    // labelled unknown video.
                    StreamType.DASH, StreamType.DASH_PLAYREADY, StreamType.DASH_WIDEVINE -> MimeTypes.APPLICATION_MPD
                    else -> MimeTypes.VIDEO_UNKNOWN
                }
            )
            // build DRM config
            .let {
                // DRM is attached only with a license URL and a PlayReady or Widevine type, so
                // plain DASH or a null license URL gives an unencrypted item; multi-session is
                // enabled on every DRM item.
                if (licenseUrl != null && (streamType == StreamType.DASH_PLAYREADY || streamType == StreamType.DASH_WIDEVINE)) {
                    it.setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(
                            when (streamType) {
                                // The outer check admits only these two types, so each maps to its
                                // own scheme UUID.
                                StreamType.DASH_WIDEVINE -> C.WIDEVINE_UUID
                                StreamType.DASH_PLAYREADY -> C.PLAYREADY_UUID
                                else -> C.UUID_NIL
                            }
                        )
                            .setLicenseUri(Uri.parse(licenseUrl))
                            .setMultiSession(true)
                            .build()
                    )
                } else {
                    it
                }
            }
            .setSubtitleConfigurations(
                subtitles?.map { subtitle ->
                    MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.url))
                        .setMimeType(
                            when {
                                // Formats are matched by substring, with vtt checked first. Forced
                                // subtitles get the main role flag and others get alternate; null
                                // subtitles give an empty list.
                                subtitle.format.contains("vtt") -> "text/vtt"
                                subtitle.format.contains("ttml") -> "application/ttml+xml"
                                else -> "text/x-unknown"
                            }
                        )
                        .setRoleFlags(if (subtitle.forced) C.ROLE_FLAG_MAIN else C.ROLE_FLAG_ALTERNATE)
                        .setLanguage(subtitle.language)
                        .build()
                } ?: emptyList()
            )
            .setDrmLicenseRequestHeaders(
                hashMapOf<String, String>()
                    .apply {
                        // The header map is always set, left empty when customData is null.
                        customData?.let {
                            put("http-header-customData", it)
                        }
                    }
            )
            .build()
        // The transfer listener goes into the data source factory, so it observes this source's
        // loads.
        return DefaultMediaSourceFactory(dataSourceFactoryProvider.createDataSourceFactory(listener))
            .createMediaSource(mediaItem)
    }
}

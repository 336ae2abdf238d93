/*
 * Builds a MediaSourceBuilder from real data-source and DRM factories, a cache provider that emits
 * an absent cache and a download source with no downloads, then checks the MediaItem it produces.
 * A Widevine DASH stream must get the MPD mime type, Widevine DRM with customData as a licence
 * header, and its WebVTT subtitle. An UNKNOWN stream given a licence URL gets neither a mime type
 * nor DRM.
 */
package com.lanvonex.core.player

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import cache.provider.SimpleCacheProvider
import com.google.common.base.Optional
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.service.response.Subtitle
import download.DownloadDataSource
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaSourceBuilderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dataSources = MediaDataSourceFactoryProvider(context)
    private val builder = MediaSourceBuilder(
        dataSources,
        object : SimpleCacheProvider {
            // Optional.absent() means no SimpleCache is available to the builder.
            override val simpleCache: Observable<Optional<SimpleCache>> = Observable.just(Optional.absent())
        },
        object : DownloadDataSource {
            // Returning null for every id means no media is downloaded.
            override fun getDownload(id: String): Download? = null
        },
        DrmSessionManagerFactory(dataSources),
        DeviceIdentifier(context),
    )

    @Test
    fun drmAndSubtitlesFollowStreamType() {
        val protected = builder.createMediaSource(
            "https://cdn.invalid/movie.mpd", "https://licence.invalid/wv", StreamType.DASH_WIDEVINE, null,
            listOf(Subtitle("https://cdn.invalid/de.vtt", "webvtt", "de", true)), customData = "token",
        ).mediaItem.localConfiguration!!
        assertEquals(MimeTypes.APPLICATION_MPD, protected.mimeType)
        assertEquals(C.WIDEVINE_UUID, protected.drmConfiguration!!.scheme)
        // customData is sent to the licence server under the http-header-customData request
        // header.
        assertEquals("token", protected.drmConfiguration!!.licenseRequestHeaders["http-header-customData"])
        assertEquals("text/vtt", protected.subtitleConfigurations.single().mimeType)
        // The subtitle's last constructor argument, true, becomes ROLE_FLAG_MAIN.
        assertEquals(C.ROLE_FLAG_MAIN, protected.subtitleConfigurations.single().roleFlags)

        // A licence URL alone gives no DRM: the stream type must carry it.
        val clear = builder.createMediaSource(
            "https://cdn.invalid/movie.mp4", "https://licence.invalid/wv", StreamType.UNKNOWN, null,
        ).mediaItem.localConfiguration!!
        // An .mp4 URL alone does not set a video mime type; with the UNKNOWN stream type the
        // result is VIDEO_UNKNOWN.
        assertEquals(MimeTypes.VIDEO_UNKNOWN, clear.mimeType)
        assertNull(clear.drmConfiguration)
    }
}

/*
 * Builds IMA ads loaders that all share one IMA SDK settings object, whose language comes from
 * localeProvider when the factory is constructed. Each call adds the caller's event and error
 * listeners and the MP4-only media filter.
 */
package com.lanvonex.core.player

import android.content.Context
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import app.ui.DateFormatter

class AdsLoaderFactory(private val context: Context, localeProvider: DateFormatter) {
    /**
     * Created once per factory and passed to every loader it builds. The language is set only in
     * init, so it stays fixed for the factory's lifetime.
     */
    private val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()

    init {
        imaSdkSettings.language = localeProvider.locale.language
    }

    fun createAdsLoader(adEventListener: AdEvent.AdEventListener, adErrorListener: AdErrorEvent.AdErrorListener, isHdrActive: Boolean): ImaAdsLoader {
        // Only MP4 video and audio ad media is accepted
        val adMediaMimeTypes = listOf(MimeTypes.VIDEO_MP4, MimeTypes.AUDIO_MP4);

        return ImaAdsLoader.Builder(context).apply {
            setImaSdkSettings(imaSdkSettings)
            setAdMediaMimeTypes(adMediaMimeTypes)
            setAdEventListener(adEventListener)
            setAdErrorListener(adErrorListener)

            // When HDR is active, an empty set turns off all of IMA's own ad UI elements.
            if (isHdrActive) {
                setAdUiElements(emptySet())
            }
        }.build()
    }
}

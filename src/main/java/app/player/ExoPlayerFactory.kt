/*
 * Builds an ExoPlayer for client-side ad insertion. An ads loader made from the two ad listeners
 * goes to the media source factory, which the player uses with a default track selector and the
 * caller's load control. The loader is created first and bound to the player last.
 */
package app.player

import ads.ImaAdsLoaderFactory
import android.content.Context
import androidx.media3.common.AdViewProvider
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

@UnstableApi
class ExoPlayerFactory(private val context: Context) {
    @UnstableApi
    fun createPlayer(
        loadControl: LoadControl,
        adViewProvider: AdViewProvider,
        adEventListener: AdEvent.AdEventListener,
        adErrorListener: AdErrorEvent.AdErrorListener
    ): ExoPlayer {
        val adsLoader = ImaAdsLoaderFactory(context).createAdsLoader(adEventListener, adErrorListener)
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setLocalAdInsertionComponents(
                { adsLoader },
                adViewProvider
            )
        val trackSelector = DefaultTrackSelector(context)
        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()
        // Binding can only happen here because the player exists only after build; the lambda
        // above returns this same loader for every ad-bearing item.
        adsLoader.setPlayer(player)
        return player
    }
}

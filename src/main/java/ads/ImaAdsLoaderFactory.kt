package ads

import android.content.Context
import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

/** Builds the IMA ads loader of one player, reporting ad events and ad errors to the given listeners. */
class ImaAdsLoaderFactory(private val context: Context) {
    fun createAdsLoader(adEventListener: AdEvent.AdEventListener, adErrorListener: AdErrorEvent.AdErrorListener): ImaAdsLoader =
        ImaAdsLoader.Builder(context)
            .setAdEventListener(adEventListener)
            .setAdErrorListener(adErrorListener)
            .build()
}

/*
 * Converts a MediaItem2 into a Media3 MediaItem, copying its URI and psid as media id, and adds
 * DRM and ads settings only when their URLs are present.
 */
package app.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import com.lanvonex.playbacksdk.media.MediaItem2

internal object MediaItemMapper {
    fun toMediaItem(mediaItem: MediaItem2): MediaItem {
        val builder = MediaItem.Builder()
        builder.setUri(mediaItem.uri)
        // Widevine is the only DRM scheme this mapper sets.
        if (mediaItem.licenseUrl != null) {
            builder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setLicenseUri(mediaItem.licenseUrl)
                    .build()
            )
        }
        mediaItem.adsUrl?.let {
            builder.setAdsConfiguration(
                MediaItem.AdsConfiguration.Builder(Uri.parse(it)).build()
            )
        }
        builder.setMediaId(mediaItem.psid)
        return builder.build()
    }
}

/*
 * Collects cast metadata fields through chained setters and turns them into a MediaMetadata of the
 * chosen media type. One instance keeps its values between calls, so it can be reused. build
 * writes only the non-null fields and then resets every field to its default, so the next chain
 * starts empty.
 */
package cast.mediainfo

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage

class MediaMetadataBuilder {
    private var mediaType = 0
    private var title: String? = null
    private var subtitle: String? = null
    private var imageUrl: String? = null
    private var sectionStartTime: Long? = null
    private var duration: Long? = null

    private fun reset() {
        mediaType = 0
        title = null
        subtitle = null
        imageUrl = null
        sectionStartTime = null
        duration = null
    }

    fun setMediaType(mediaType: Int): MediaMetadataBuilder {
        this.mediaType = mediaType
        return this
    }

    fun setTitle(title: String?): MediaMetadataBuilder {
        this.title = title
        return this
    }

    fun setSubtitle(subtitle: String?): MediaMetadataBuilder {
        this.subtitle = subtitle
        return this
    }

    fun setImageUrl(imageUrl: String?): MediaMetadataBuilder {
        this.imageUrl = imageUrl
        return this
    }

    fun setDuration(duration: Long?): MediaMetadataBuilder {
        this.duration = duration
        return this
    }

    /**
     * Null fields are skipped, not stored as empty: a chain that sets only the title yields
     * metadata with a title and no subtitle, image or durations.
     */
    fun build(): MediaMetadata {
        val metadata = MediaMetadata(mediaType)
        val title = this.title
        if (title != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, title)
        }
        val subtitle = this.subtitle
        if (subtitle != null) {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle)
        }
        val imageUrl = this.imageUrl
        if (imageUrl != null) {
            // The URL string is parsed into a Uri and added as a single WebImage.
            metadata.addImage(WebImage(Uri.parse(imageUrl)))
        }
        val sectionStartTime = this.sectionStartTime
        if (sectionStartTime != null) {
            metadata.putTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME, sectionStartTime)
        }
        val duration = this.duration
        if (duration != null) {
            metadata.putTimeMillis(MediaMetadata.KEY_SECTION_DURATION, duration)
        }
        // Runs after the values are copied, so a later build without setTitle produces no title
        // instead of repeating the previous one.
        reset()
        return metadata
    }
}

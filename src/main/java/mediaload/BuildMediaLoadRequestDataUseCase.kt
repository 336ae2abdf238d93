package mediaload

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData

/**
 * Builds the load request (media, autoplay, start position) that a cast session is started with.
 */
class BuildMediaLoadRequestDataUseCase {
    fun execute(mediaInfo: MediaInfo, autoPlay: Boolean, positionMs: Long): MediaLoadRequestData =
        MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoPlay).setCurrentTime(positionMs).build()
}

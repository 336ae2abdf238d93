/*
 * Contract for applying a track choice of one type to a player; the Boolean reports whether the
 * choice was applied and recorded.
 */
package track.selection

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.ExoPlayer
import com.lanvonex.core.model.MediaTrack
import repository.MediaTrackRepository

interface TrackSelector2 {
    fun selectTrack(
        trackType: Int,
        mediaTrack: MediaTrack?,
        currentPlayer: ExoPlayer?,
        mediaTrackRepository: MediaTrackRepository,
        getTrackGroupById: (String) -> TrackGroup?,
    ): Boolean
}

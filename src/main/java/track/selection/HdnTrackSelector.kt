/*
 * Selects tracks by id through the setters of PlaybackSdkExoPlayerAdapter rather than through
 * track selection parameters, logs each step, and then records the choice in the repository.
 */
package track.selection

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.ExoPlayer
import com.lanvonex.core.model.MediaTrack
import com.lanvonex.core.player.PlaybackSdkExoPlayerAdapter
import repository.MediaTrackRepository

class HdnTrackSelector : TrackSelector2 {
    override fun selectTrack(
        trackType: @C.TrackType Int,
        mediaTrack: MediaTrack?,
        currentPlayer: ExoPlayer?,
        mediaTrackRepository: MediaTrackRepository,
        getTrackGroupById: (String) -> TrackGroup?,
    ): Boolean {
        Log.d("MediaTrackSelectionHdn", "Setting track type: $trackType")
        // Any other player type, or none, is left unchanged and false is returned.
        if (currentPlayer is PlaybackSdkExoPlayerAdapter) {
            // Track types other than text, audio and video make no player call but are still
            // recorded, and true is returned.
            when (trackType) {
                C.TRACK_TYPE_TEXT -> {
                    Log.d("MediaTrackSelectionHdn", "Setting subtitle track: ${mediaTrack?.id})")
                    // For text, a null track is passed through as a null id, whereas audio and
                    // video below call nothing on null.
                    currentPlayer.setSubtitleTrackById(mediaTrack?.id)
                }

                C.TRACK_TYPE_AUDIO -> {
                    // A null audio track leaves the player untouched, yet it is still stored as
                    // the selection, and true is returned.
                    mediaTrack?.let {
                        Log.d("MediaTrackSelectionHdn", "Setting audio track: ${it.id}))")
                        currentPlayer.setAudioTrackById(it.id)
                    }
                }

                C.TRACK_TYPE_VIDEO -> {
                    mediaTrack?.let {
                        Log.d("MediaTrackSelectionHdn", "Setting video track: ${it.id})")
                        currentPlayer.setVideoTrackById(it.id)
                    }
                }
            }
        } else {
            return false
        }
        mediaTrackRepository.setSelectedTrack(trackType, mediaTrack)
        return true
    }
}

/*
 * Applies a track choice to an ExoPlayer by rebuilding its track selection parameters, then
 * records it in the repository; a false result means neither the player nor the repository was
 * changed.
 */
package track.selection

import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import com.lanvonex.core.model.MediaTrack
import repository.MediaTrackRepository

class ExoTrackSelector : TrackSelector2 {
    override fun selectTrack(
        trackType: @C.TrackType Int,
        mediaTrack: MediaTrack?,
        currentPlayer: ExoPlayer?,
        mediaTrackRepository: MediaTrackRepository,
        getTrackGroupById: (String) -> TrackGroup?,
    ): Boolean {
        if (currentPlayer == null) {
            return false
        }
        // A null track disables the whole type, so TRACK_TYPE_TEXT with null turns text tracks
        // off.
        if (mediaTrack == null) {
            currentPlayer.trackSelectionParameters = currentPlayer.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(trackType, true)
                .build()
        } else {
            val trackGroup = getTrackGroupById(mediaTrack.trackGroupId) ?: return false
            currentPlayer.trackSelectionParameters = currentPlayer.trackSelectionParameters
                .buildUpon()
                .setOverrideForType(TrackSelectionOverride(trackGroup, mediaTrack.trackIndex))
                .setTrackTypeDisabled(trackType, false)
                .build()
        }
        mediaTrackRepository.setSelectedTrack(trackType, mediaTrack)
        return true
    }
}

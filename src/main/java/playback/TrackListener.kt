/*
 * Receives the audio, video and text track lists when they change, and track load errors; both
 * methods must be implemented.
 */
package playback

import com.lanvonex.core.model.MediaTrack

interface TrackListener {

    fun onTracksChanged2(
            audioTracks: List<MediaTrack>,
            videoTracks: List<MediaTrack>,
            textTracks: List<MediaTrack>
    )

    fun onTrackError(type: Int, url: String)
}

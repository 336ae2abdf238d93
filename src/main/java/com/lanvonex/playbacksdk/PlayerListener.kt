package com.lanvonex.playbacksdk

import app.playback.psid.IndexedPsidItem
import app.playback.psid.PlaybackProgress
import app.playback.psid.TimeWindow
import com.lanvonex.playbacksdk.media.Media
import com.lanvonex.playbacksdk.media.MediaItemSettings
import com.lanvonex.playbacksdk.media.MediaTrack2 as MediaTrack

/**
 * Every callback except onPlaybackError has an empty default, so implementers must override only
 * that one. Instances are registered through PlaybackController.addListener and kept in its shared
 * listener set.
 */
interface PlayerListener {
    fun onPlaybackInfo(args: TimeWindow) {}

    fun onTrackChanged(track: MediaTrack?) {}

    /**
     * Called when the playback ends
     */
    fun onEnded() {}
    fun onPlayerPrepared() {}

    /**
     * Called when the list of available video tracks is changed
     */
    fun onVideoTracksChanged(tracks: List<MediaTrack>?) {}

    /**
     * Called on the update of timed metadata emitted during playback.
     */
    fun onTextInfo(args: IndexedPsidItem) {}

    /**
     * Called when list of available text tracks is changed
     */
    fun onTextTracksChanged(tracks: List<MediaTrack>?) {}

    /**
     * Called when a new track is selected.
     */
    fun onTrackSelected(track: MediaTrack) {}

    /**
     * Called on failed load of the playback item.
     */
    fun onPlaybackError(progress: PlaybackProgress)

    fun onPositionChanged(position: Long) {}
    fun onStatusCode(statusCode: Int) {}
    fun onPlaybackStateChanged(state: MediaItemSettings){}

    /**
     * Called when new media was loaded.
     */
    fun onMediaChanged(media: Media){}
}

/*
 * Wraps a PlaybackController so that code written against the Media3 Player interface (through
 * NoOpExoPlayer) drives the playback SDK instead. The adapter registers itself as the controller's
 * listener at construction. It translates SDK callbacks into calls on the one Player.Listener
 * stored by addListener, and sends track events to that same object when it is also a
 * TrackListener. Loading reads the stream and DRM license URIs from the MediaItem and passes them
 * to player.load. Selecting a track by id searches the controller's current track lists. Changes
 * to the track lists rebuild MediaTrack snapshots for video, audio and subtitles.
 */
package com.lanvonex.core.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.SubtitleView
import android.view.Surface
import android.view.SurfaceView
import app.playback.psid.IndexedPsidItem
import app.playback.psid.PlaybackProgress
import app.playback.psid.TimeWindow
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.MediaTrack
import playback.TrackListener
import com.lanvonex.playbacksdk.AssetInfo
import com.lanvonex.playbacksdk.PlayOptions
import com.lanvonex.playbacksdk.PlaybackController
import com.lanvonex.playbacksdk.PlayerListener
import com.lanvonex.playbacksdk.media.AssetType
import com.lanvonex.playbacksdk.media.Media
import com.lanvonex.playbacksdk.media.MediaTrack2
import com.lanvonex.playbacksdk.media.PlaybackState
import com.lanvonex.playbacksdk.media.StreamType2

internal class PlaybackSdkExoPlayerAdapter(
    private val player: PlaybackController,
) : NoOpExoPlayer(), PlayerListener, PlaybackSdkPlayer {

    /**
     * Holds a single listener: addListener overwrites it, so only the most recently added listener
     * receives state and error callbacks.
     */
    private var listener: Player.Listener? = null
    /**
     * Points to the same object as listener when that object also implements TrackListener,
     * otherwise null; track callbacks go only through this field.
     */
    private var playbackListener: TrackListener? = null

    init {
        Logger.d(PlayerLogTag.tag, "PlaybackSdkExoPlayerAdapter init")
        // Registration happens before any addListener call, so early callbacks that need listener
        // return without doing anything.
        player.addListener(this)
    }

    override fun getBufferedPosition2(): Long {
        return player.getBufferedPosition()
    }

    fun setAudioTrackById(mediaTrackId: String) {
        Logger.d(PlayerLogTag.tag, "setAudioTrackById: $mediaTrackId")
        // Does nothing when the controller has no audio tracks or none matches the id, which
        // leaves the current selection in place.
        player.getAudioTracks()?.find { it.id == mediaTrackId }?.let {
            player.selectAudioTrack(it)
        }
    }

    /**
     * Takes the stream URI and DRM license URI from the item's localConfiguration; id becomes the
     * csid and streamType becomes the AssetInfo id.
     */
    override fun loadMediaSource(mediaSource: MediaSource, type: AssetType, id: String?, streamType: String?) {
        val streamUrl = mediaSource.mediaItem.localConfiguration?.uri.toString()
        val licenseUrl = "${mediaSource.mediaItem.localConfiguration?.drmConfiguration?.licenseUri}"
        // An empty license string selects plain DASH; any other value selects Widevine-protected
        // DASH.
        val mediaType = if (licenseUrl.isEmpty()) StreamType2.DASH else StreamType2.DASH_WIDEVINE
        val assetInfo = AssetInfo(
            id = streamType,
        )
        player.load(
            url = streamUrl,
            licenseUrl = licenseUrl,
            options = PlayOptions(
                streamType = mediaType,
                csid = id,
                assetType = type,
                assetInfo = assetInfo,
            ),
            urn = null,
        )
    }

    fun setSubtitleTrackById(mediaTrackId: String?) {
        Logger.d(PlayerLogTag.tag, "setSubtitlesTrackById: $mediaTrackId")
        // A null id turns subtitles off; an unknown id leaves the current text track selected.
        if (mediaTrackId == null) {
            player.selectTextTrack(null)
            return
        }
        player.getTextTracks()?.find { it.id == mediaTrackId }?.let {
            player.selectTextTrack(it)
        }
    }

    fun setVideoTrackById(mediaTrackId: String) {
        player.getVideoTracks()?.find { it.id == mediaTrackId }?.let {
            player.selectVideoTrack(it)
        }
    }

    override fun addListener(listener: Player.Listener) {
        this.listener = listener
        // A listener that is not a TrackListener sets this to null, so track events are dropped
        // from then on.
        playbackListener = listener as? TrackListener
    }

    fun setSubtitleView(subtitleView: SubtitleView?) {
        player.setSubtitleView(subtitleView)
    }

    override fun getContentPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun getCurrentPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun getPlayWhenReady(): Boolean {
        // Reads the controller's isPlaying rather than the value last passed to setPlayWhenReady.
        return player.isPlaying()
    }

    override fun getPlaybackState(): Int {
        // PLAYING and PAUSED both map to STATE_READY, so callers tell them apart through
        // getPlayWhenReady; any state not listed maps to STATE_IDLE.
        return when (player.getPlaybackState()) {
            PlaybackState.PLAYING -> Player.STATE_READY
            PlaybackState.PAUSED -> Player.STATE_READY
            PlaybackState.BUFFERING -> Player.STATE_BUFFERING
            PlaybackState.STOPPED -> Player.STATE_ENDED
            else -> Player.STATE_IDLE
        }
    }

    override fun onPlaybackInfo(args: TimeWindow) = Unit

    override fun onPlaybackError(args: PlaybackProgress) {
        // Forwards a state change rather than an error, pairing the current playWhenReady with the
        // same state mapping that getPlaybackState uses.
        val listener = this.listener ?: return
        listener.onPlayerStateChanged(
            playWhenReady, when (args.state) {
                PlaybackState.PLAYING -> Player.STATE_READY
                PlaybackState.PAUSED -> Player.STATE_READY
                PlaybackState.BUFFERING -> Player.STATE_BUFFERING
                PlaybackState.STOPPED -> Player.STATE_ENDED
                else -> Player.STATE_IDLE
            }
        )
    }

    override fun onTrackChanged(args: MediaTrack2?) {
        // 3 is the text track type
        playbackListener?.onTrackError(3, args?.id ?: "")
    }

    override fun onTrackSelected(track: MediaTrack2) {
        // 1 is the audio track type
        playbackListener?.onTrackError(1, track.id ?: "")
    }

    override fun onMediaChanged(media: Media) = Unit

    override fun onTextInfo(args: IndexedPsidItem) {
        val listener = this.listener ?: return
        // The label is used both as the message and as the cause's message, and the item's index
        // is passed as the error code.
        listener.onPlayerError(PlaybackException(args.label, RuntimeException(args.label), args.index))
    }

    override fun release() {
        player.release()
    }

    override fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        // windowIndex is not used; only the position reaches the controller.
        player.seekTo(positionMs)
    }

    override fun setMediaSource(mediaSource: MediaSource) {
        // Reads the media item the same way as loadMediaSource, but always loads as LIVE with no
        // csid or AssetInfo.
        val streamUrl = mediaSource.mediaItem.localConfiguration?.uri.toString()
        val licenseUrl = "${mediaSource.mediaItem.localConfiguration?.drmConfiguration?.licenseUri}"
        val mediaType = if (licenseUrl.isEmpty()) StreamType2.DASH else StreamType2.DASH_WIDEVINE
        player.load(
            url = streamUrl,
            licenseUrl = licenseUrl,
            options = PlayOptions(
                streamType = mediaType,
                assetType = AssetType.LIVE,
            ),
            urn = null,
        )
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        player.setPlayWhenReady(playWhenReady)
    }

    override fun setVideoSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        player.setSurfaceView(surfaceView)
    }

    override fun setVolume(audioVolume: Float) {
        player.setVolume(audioVolume)
    }

    /**
     * Null id, locale or codec become empty strings and a null track list becomes an empty list;
     * the codec goes into channelType, and isSelected compares each track with the controller's
     * selected video track.
     */
    private fun buildVideoTracks(): List<MediaTrack> {
        return player.getVideoTracks()?.map {
            MediaTrack(
                id = it.id ?: "",
                locale = it.locale ?: "",
                isSelected = it == player.getSelectedVideoTrack(),
                channelType = it.codec ?: "",
            )
        } ?: emptyList()
    }

    /**
     * Builds the list the same way as the video tracks and adds a label taken from the track
     * role's flag.
     */
    private fun buildSubtitleTracks(): List<MediaTrack> {
        return player.getTextTracks()?.map {
            MediaTrack(
                id = it.id ?: "",
                locale = it.locale ?: "",
                isSelected = it == player.getSelectedTextTrack(),
                channelType = it.codec ?: "",
                label = it.role?.flag,
            )
        } ?: emptyList()
    }

    private fun buildAudioTracks(): List<MediaTrack> {
        return player.getAudioTracks()?.map {
            MediaTrack(
                id = it.id ?: "",
                locale = it.locale ?: "",
                isSelected = it == player.getSelectedAudioTrack(),
                channelType = it.codec ?: "",
            )
        } ?: emptyList()
    }

    private fun notifyTrackChange() {
        // Rebuilds all three lists from the controller on every call, so the listener always
        // receives a complete snapshot.
        playbackListener?.onTracksChanged2(buildVideoTracks(), buildAudioTracks(), buildSubtitleTracks())
    }

    /**
     * A change to either the video or the text list triggers the full rebuild, including the audio
     * list.
     */
    override fun onVideoTracksChanged(args: List<MediaTrack2>?) {
        notifyTrackChange()
    }

    override fun onTextTracksChanged(args: List<MediaTrack2>?) {
        notifyTrackChange()
    }
}

/*
 * Fans out each player callback it receives to a list of registered listeners, so one object can
 * be handed to the player while any number of consumers subscribe through addListener and
 * removeListener. Callbacks declared on PlayerListener are delivered to every registered listener,
 * while callbacks declared on PlayerEventListener use a safe cast and silently skip listeners that
 * only implement PlayerListener. Because the class itself implements PlayerEventListener, it can
 * also be registered inside another CompositeEventListener and will receive both kinds of events.
 * Each forEach runs synchronously on the calling thread, and an exception thrown by one listener
 * propagates out and stops delivery to the listeners after it.
 */
package com.lanvonex.playbacksdk

import ad.tracking.AdRequest
import ad.tracking.AdWithDetails
import ad.tracking.AdWithDuration
import ad.tracking.AdWithElapsed
import ad.tracking.AdWithPosition
import ad.tracking.AdWithSkippable
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import app.playback.psid.IndexedPsidItem
import app.playback.psid.PlaybackProgress
import app.playback.psid.TimeWindow
import com.lanvonex.playbacksdk.media.Media
import com.lanvonex.playbacksdk.media.MediaItem2
import com.lanvonex.playbacksdk.media.MediaItemSettings
import com.lanvonex.playbacksdk.media.MediaTrack2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Forwards events to all registered listeners; [PlayerEventListener] events only reach
 * listeners that implement [PlayerEventListener].
 */
class CompositeEventListener : PlayerListener, PlayerEventListener {
    /**
     * Listeners are called in registration order. Adding or removing one from inside a callback
     * does not affect the forEach already running, which iterates a snapshot of this list.
     */
    private var listeners = CopyOnWriteArrayList<PlayerListener>()

    /**
     * The safe cast yields null for a plain PlayerListener, so the ?. call does nothing for it;
     * every PlayerEventListener-only method below follows this same pattern.
     */
    override fun onSessionStarted(psid: String) {
        listeners.forEach { (it as? PlayerEventListener)?.onSessionStarted(psid) }
    }

    override fun onSeek(args: AdWithDetails) {
        listeners.forEach { (it as? PlayerEventListener)?.onSeek(args) }
    }

    override fun onError(args: AdWithPosition) {
        listeners.forEach { (it as? PlayerEventListener)?.onError(args) }
    }

    /**
     * Only PlayerEventListener implementations see this IndexedPsidItem update, while onTextInfo
     * takes the same argument type but reaches every listener, so moving a callback between the
     * two groups changes who is notified.
     */
    override fun onPositionUpdate(args: IndexedPsidItem) {
        listeners.forEach { (it as? PlayerEventListener)?.onPositionUpdate(args) }
    }

    override fun onStateChanged(args: AdWithDuration) {
        listeners.forEach { (it as? PlayerEventListener)?.onStateChanged(args) }
    }

    override fun onMediaItemChanged(mediaItem: MediaItem2) {
        listeners.forEach { (it as? PlayerEventListener)?.onMediaItemChanged(mediaItem) }
    }

    override fun onVideoSizeChanged(args: AdRequest) {
        listeners.forEach { (it as? PlayerEventListener)?.onVideoSizeChanged(args) }
    }

    /**
     * No cast here: onPlaybackError is declared on PlayerListener, so every registered listener
     * receives it.
     */
    override fun onPlaybackError(args: PlaybackProgress) {
        listeners.forEach { it.onPlaybackError(args) }
    }

    override fun onSessionEnded(psid: String) {
        listeners.forEach { (it as? PlayerEventListener)?.onSessionEnded(psid) }
    }

    override fun onTrackChanged(track: MediaTrack2?) {
        listeners.forEach { it.onTrackChanged(track) }
    }

    override fun onEnded() {
        // This is the no-argument PlayerListener overload. onEnded(AdWithElapsed), onPlaybackReady
        // and onSessionIdChanged are forwarded below.
        listeners.forEach(PlayerListener::onEnded)
    }

    override fun onEnded(args: AdWithElapsed) {
        listeners.forEach { (it as? PlayerEventListener)?.onEnded(args) }
    }

    override fun onPlaybackReady(args: AdWithSkippable) {
        listeners.forEach { (it as? PlayerEventListener)?.onPlaybackReady(args) }
    }

    override fun onSessionIdChanged(psid: String) {
        listeners.forEach { (it as? PlayerEventListener)?.onSessionIdChanged(psid) }
    }

    override fun onPlayerPrepared() {
        listeners.forEach { it.onPlayerPrepared() }
    }

    /**
     * CopyOnWriteArrayList.add accepts duplicates, so a listener added twice is called twice per
     * event; each add also copies the backing array.
     */
    fun addListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    /**
     * DRM and load callbacks pass the media3 AnalyticsListener event data through unchanged, to
     * PlayerEventListener implementations only.
     */
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        listeners.forEach { (it as? PlayerEventListener)?.onDrmKeysLoaded(eventTime) }
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        listeners.forEach { (it as? PlayerEventListener)?.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData) }
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        listeners.forEach { (it as? PlayerEventListener)?.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData) }
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        listeners.forEach { (it as? PlayerEventListener)?.onLoadStarted(eventTime, loadEventInfo, mediaLoadData) }
    }

    override fun onPlaybackInfo(args: TimeWindow) {
        listeners.forEach { it.onPlaybackInfo(args) }
    }

    override fun onVideoTracksChanged(list: List<MediaTrack2>?) {
        listeners.forEach { it.onVideoTracksChanged(list) }
    }

    override fun onTextInfo(args: IndexedPsidItem) {
        listeners.forEach { it.onTextInfo(args) }
    }

    override fun onTextTracksChanged(list: List<MediaTrack2>?) {
        listeners.forEach { it.onTextTracksChanged(list) }
    }

    override fun onTrackSelected(track: MediaTrack2) {
        listeners.forEach { it.onTrackSelected(track) }
    }

    override fun onPositionChanged(position: Long) {
        listeners.forEach { it.onPositionChanged(position) }
    }

    override fun onStatusCode(code: Int) {
        listeners.forEach { it.onStatusCode(code) }
    }

    override fun onPlaybackStateChanged(state: MediaItemSettings) {
        listeners.forEach { it.onPlaybackStateChanged(state) }
    }

    override fun onMediaChanged(media: Media) {
        listeners.forEach { it.onMediaChanged(media) }
    }

    /**
     * Removes only the first entry equal to the argument, so a listener added twice needs two
     * calls; removing one that was never added does nothing, and the Boolean result is discarded.
     */
    fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }
}

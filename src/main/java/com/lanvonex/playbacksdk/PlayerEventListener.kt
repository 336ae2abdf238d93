/*
 * Extends PlayerListener with session, ad-tracking and media3 load and DRM callbacks, which
 * CompositeEventListener forwards only to listeners implementing this interface. Implementors must
 * define every member without a body, while onPlaybackReady, onEnded(args) and onSessionIdChanged
 * default to doing nothing.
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
import com.lanvonex.playbacksdk.media.MediaItem2

interface PlayerEventListener : PlayerListener {
    fun onPlaybackReady(args: AdWithSkippable) {}
    fun onSessionStarted(psid: String)
    fun onSeek(args: AdWithDetails)
    fun onError(args: AdWithPosition)
    /**
     * This overloads the no-argument onEnded from PlayerListener; CompositeEventListener forwards
     * the two separately, so overriding one does not handle the other.
     */
    fun onEnded(args: AdWithElapsed) {}
    fun onPositionUpdate(args: IndexedPsidItem)
    fun onStateChanged(args: AdWithDuration)
    fun onMediaItemChanged(mediaItem: MediaItem2)
    fun onVideoSizeChanged(args: AdRequest)
    fun onSessionEnded(psid: String)
    fun onSessionIdChanged(psid: String) {}
    fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime)
    fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    )
    fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    )
    fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    )
}

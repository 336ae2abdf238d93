/*
 * Describes the hooks that AnalyticsForwarder calls for each event. The stream, session,
 * media-item and client-info hooks are abstract, so every plugin must implement them. The Media3
 * load and DRM hooks have empty defaults, so a plugin can ignore them.
 */
package app.analytics

import ad.tracking.AdRequest
import ad.tracking.AdWithDetails
import ad.tracking.AdWithDuration
import ad.tracking.AdWithElapsed
import ad.tracking.AdWithPosition
import ad.tracking.AdWithSkippable
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.lanvonex.playbacksdk.ClientInfo
import com.lanvonex.playbacksdk.media.MediaItem2 as MediaItem
import app.playback.psid.IndexedPsidItem
import app.playback.psid.PlaybackProgress

interface AnalyticsPlugin {
    /**
     * The names of these hooks do not match the forwarder callbacks that reach them, so look up
     * the call site before relying on when one fires.
     */
    fun onStreamArgs(args: AdWithSkippable)
    fun onRequestArgs(args: AdWithDetails)
    fun onSegmentArgs(args: AdWithPosition)
    fun onTrackArgs(args: IndexedPsidItem)
    fun onStreamEvent(args: AdWithElapsed)
    fun onErrorArgs(args: AdWithDuration)
    fun onLoadArgs(args: AdRequest)
    fun onTimelineArgs(args: PlaybackProgress)

    fun onPlayerInfoChanged(playerInfo: ClientInfo)

    fun onMediaItemChanged(mediaItem: MediaItem)
    fun onPsidAssigned(psid: String)
    fun onPsidStarted(psid: String)
    fun onPsidStopped(psid: String)

    /**
     * Any class that overrides these three load hooks receives the same eventTime, LoadEventInfo
     * and MediaLoadData objects that the forwarder was given.
     */
    fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // no-op
    }

    fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // no-op
    }

    fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // no-op
    }

    fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        // no-op
    }
}

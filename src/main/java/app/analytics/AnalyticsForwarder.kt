/*
 * Receives player, session and Media3 load callbacks from the collector it joins at construction,
 * and passes each one on to every added plugin, in the order the plugins were added. The event
 * names differ from the plugin hooks they reach; for example, onSeek reaches onRequestArgs and
 * onSessionEnded reaches onPsidStarted. No plugin's callback is a filter: all plugins see every
 * event. Events that arrive before a plugin is added are never replayed to it. release() must be
 * called to leave the collector.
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
import com.lanvonex.playbacksdk.CompositeEventListener
import com.lanvonex.playbacksdk.PlayerEventListener
import com.lanvonex.playbacksdk.PlayerListener
import com.lanvonex.playbacksdk.media.MediaItem2 as MediaItem
import app.playback.psid.IndexedPsidItem
import app.playback.psid.PlaybackProgress

/**
 * Forwards stream events to all registered plugins.
 */
class AnalyticsForwarder(
    private val analyticsCollector: CompositeEventListener
) : PlayerListener, PlayerEventListener, AnalyticsPluginHost {

    /**
     * Plugins in insertion order; it is declared above init so that the list already exists if the
     * collector calls back during addListener.
     */
    private val plugins = mutableListOf<AnalyticsPlugin>()

    /**
     * Registering here means that building the forwarder is enough to start receiving events, and
     * the same instance must later be passed to removeListener in release().
     */
    init {
        analyticsCollector.addListener(this)
    }

    /**
     * Each override repeats one pattern: a synchronous loop in which one plugin's exception stops
     * delivery to the plugins after it.
     */
    override fun onPlaybackReady(args: AdWithSkippable) {
        plugins.forEach { plugin ->
            plugin.onStreamArgs(args)
        }
    }

    override fun onSessionStarted(psid: String) {
        plugins.forEach { plugin ->
            plugin.onPsidAssigned(psid)
        }
    }

    override fun onSeek(args: AdWithDetails) {
        plugins.forEach { plugin ->
            plugin.onRequestArgs(args)
        }
    }

    override fun onError(args: AdWithPosition) {
        plugins.forEach { plugin ->
            plugin.onSegmentArgs(args)
        }
    }

    override fun onEnded(args: AdWithElapsed) {
        plugins.forEach { plugin ->
            plugin.onStreamEvent(args)
        }
    }

    override fun onPositionUpdate(args: IndexedPsidItem) {
        plugins.forEach { plugin ->
            plugin.onTrackArgs(args)
        }
    }

    override fun onStateChanged(args: AdWithDuration) {
        plugins.forEach { plugin ->
            plugin.onErrorArgs(args)
        }
    }

    override fun onMediaItemChanged(mediaItem: MediaItem) {
        plugins.forEach { plugin ->
            plugin.onMediaItemChanged(mediaItem)
        }
    }

    override fun onVideoSizeChanged(args: AdRequest) {
        plugins.forEach { plugin ->
            plugin.onLoadArgs(args)
        }
    }

    override fun onPlaybackError(args: PlaybackProgress) {
        plugins.forEach { plugin ->
            plugin.onTimelineArgs(args)
        }
    }

    /**
     * Ending a session is delivered as onPsidStarted, and an id change is delivered as
     * onPsidStopped.
     */
    override fun onSessionEnded(psid: String) {
        plugins.forEach { plugin ->
            plugin.onPsidStarted(psid)
        }
    }

    override fun onSessionIdChanged(psid: String) {
        plugins.forEach { plugin ->
            plugin.onPsidStopped(psid)
        }
    }

    /**
     * The four Media3 callbacks land on AnalyticsPlugin defaults that do nothing, unless a plugin
     * overrides them.
     */
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        plugins.forEach { plugin ->
            plugin.onDrmKeysLoaded(eventTime)
        }
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        plugins.forEach { plugin ->
            plugin.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)
        }
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        plugins.forEach { plugin ->
            plugin.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
        }
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        plugins.forEach { plugin ->
            plugin.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
        }
    }

    /**
     * There is no duplicate check: a plugin added twice receives every event twice.
     */
    override fun addPlugin(plugin: AnalyticsPlugin) {
        plugins.add(plugin)
    }

    /**
     * Nothing in the collector calls this, so the owner has to push client info itself.
     */
    fun forwardPlayerInfo(playerInfo: ClientInfo) {
        plugins.forEach { plugin ->
            plugin.onPlayerInfoChanged(playerInfo)
        }
    }

    /**
     * Only unregisters; plugins stay in the list, and any later direct call still reaches them.
     */
    fun release() {
        analyticsCollector.removeListener(this)
    }
}

/*
 * Turns player, ad and timeline callbacks into telemetry entries keyed by each callback's psid,
 * all routed through one session-gated dispatcher. A media item change for an unseen psid opens an
 * enabled session and reports its new-session event. That report needs player info to have arrived
 * earlier through onPlayerInfoChanged. Each entry carries the session's next sequence number and
 * the configured app and user IDs. Entries for enabled sessions go straight to the telemetry
 * client, entries for UNKNOWN sessions are held on the session, and the rest are dropped.
 */
package telemetry

import android.content.Context
import app.analytics.AnalyticsPlugin
import app.playback.psid.IndexedPsidItem
import app.playback.psid.PlaybackProgress
import app.telemetry.events.EventProps
import app.telemetry.events.NewSessionProps
import app.telemetry.events.PlaybackStateProps
import app.telemetry.events.SessionState
import app.telemetry.events.StreamLoadingProps
import app.telemetry.events.TelemetryEntry
import app.telemetry.events.TelemetryEvent
import ad.tracking.AdRequest
import ad.tracking.AdWithDetails
import ad.tracking.AdWithDuration
import ad.tracking.AdWithElapsed
import ad.tracking.AdWithPosition
import ad.tracking.AdWithSkippable
import com.lanvonex.playbacksdk.ClientInfo
import com.lanvonex.playbacksdk.device.DeviceCapabilities
import com.lanvonex.playbacksdk.media.MediaItem2
import com.lanvonex.playbacksdk.media.PlaybackState
import event.AdBreakEndedEvent
import event.AdBreakSkippedEvent
import event.AdBreakStartedEvent
import event.AdEndedEvent
import event.AdErrorEvent2
import event.AdLoadedEvent
import event.AdPausedEvent
import event.AdSkippedEvent
import event.AdStartedEvent
import event.PlayerPlayEvent

class PlaybackTelemetryListener constructor(
    private val telemetryOptions: TelemetryOptions,
    private val deviceCapabilities: DeviceCapabilities,
    private val telemetryClient: TelemetryClient,
    sessionsRepositoryProvider: SessionStoreProvider
) : AnalyticsPlugin {
    /**
     * An AppModule built from the context serves as the telemetry client, and a fresh provider
     * supplies the session store.
     */
    constructor(
        context: Context,
        deviceCapabilities: DeviceCapabilities,
        telemetryOptions: TelemetryOptions
    ) : this(
        telemetryOptions = telemetryOptions,
        deviceCapabilities = deviceCapabilities,
        telemetryClient = AppModule(context),
        sessionsRepositoryProvider = SessionStoreProvider()
    )

    /**
     * Set by onPlayerInfoChanged; while it is null, no new-session event is reported.
     */
    private var playerInfo: ClientInfo? = null
    /**
     * Optional timestamp for the next new-session report, cleared after a single use.
     */
    private var pendingTime: Long? = null
    private val sessionStore: SessionStore = sessionsRepositoryProvider.createSessionStore()

    /**
     * Every event passes this gate: it is dropped for disabled sessions, and for unknown psids
     * unless it is the new-session event, which then creates the session.
     */
    private fun dispatchEvent(psid: String, eventProps: EventProps, time: Long? = null) {
        var session = sessionStore.findSession(psid)
        if (session?.state == SessionState.DISABLED) {
            return
        }

        // Without a known session only the new-session event is accepted.
        if (session == null && eventProps.type != TelemetryEvent.EVENT_NEW_SESSION.type) {
            return
        }

        session = session ?: sessionStore.createSession(psid)
        // The time falls back to the current wall clock in milliseconds when the caller gives
        // none.
        val telemetryEntry = TelemetryEntry(
            seq = session.nextSequence(),
            psid = psid,
            publicId = telemetryOptions.userId,
            appId = telemetryOptions.appId,
            appVersion = telemetryOptions.appVersion,
            time = time ?: System.currentTimeMillis(),
            props = eventProps
        )

        // UNKNOWN sessions buffer the entry on the session; any state other than ENABLED or
        // UNKNOWN discards it.
        when (session.state) {
            SessionState.ENABLED -> sendToClient(telemetryEntry)
            SessionState.UNKNOWN -> session.addEvent(telemetryEntry)
            else -> {}
        }
    }

    /**
     * Nothing is reported until player info has arrived, so the new-session entry depends on
     * onPlayerInfoChanged being called first.
     */
    private fun reportMediaItem(mediaItem: MediaItem2, time: Long? = null) {
        playerInfo?.let { playerInfo ->
            dispatchEvent(
                mediaItem.psid, NewSessionProps.create(
                    mediaItem, playerInfo, deviceCapabilities.describeHdcpStatus().toTypedArray()
                ), time
            )
        }
    }

    private fun sendToClient(event: TelemetryEntry) =
        telemetryClient.sendEvent(event)

    /**
     * Each ad callback forwards its psid and wraps the argument's fields in an event; these events
     * are only kept once a session for that psid exists.
     */
    override fun onRequestArgs(adStartedArgs: AdWithDetails) {
        dispatchEvent(
            adStartedArgs.psid,
            AdStartedEvent(
                adStartedArgs.adId,
                adStartedArgs.type,
                adStartedArgs.timestamp,
                adStartedArgs.count,
                adStartedArgs.index,
            )
        )
    }

    override fun onLoadArgs(adEndedArgs: AdRequest) {
        dispatchEvent(adEndedArgs.psid, AdEndedEvent(adEndedArgs.adId))
    }

    override fun onErrorArgs(adSkippedArgs: AdWithDuration) {
        dispatchEvent(adSkippedArgs.psid, AdSkippedEvent(adSkippedArgs.adId, adSkippedArgs.duration))
    }

    override fun onStreamArgs(adBreakSkippedArgs: AdWithSkippable) {
        dispatchEvent(
            adBreakSkippedArgs.psid,
            AdBreakSkippedEvent(adBreakSkippedArgs.adId, if (adBreakSkippedArgs.skippable) 1 else 0)
        )
    }

    override fun onStreamEvent(adPausedArgs: AdWithElapsed) {
        dispatchEvent(adPausedArgs.psid, AdPausedEvent(adPausedArgs.adId, adPausedArgs.elapsed))
    }

    override fun onSegmentArgs(adLoadedArgs: AdWithPosition) {
        dispatchEvent(adLoadedArgs.psid, AdLoadedEvent(adLoadedArgs.adId, adLoadedArgs.position))
    }

    override fun onTrackArgs(adErrorArgs: IndexedPsidItem) {
        dispatchEvent(adErrorArgs.psid, AdErrorEvent2(adErrorArgs.index, adErrorArgs.label))
    }

    override fun onPsidAssigned(psid: String) {
        dispatchEvent(psid, AdBreakStartedEvent())
    }

    override fun onPsidStarted(psid: String) {
        dispatchEvent(psid, AdBreakEndedEvent())
    }

    override fun onPsidStopped(psid: String) {
        dispatchEvent(psid, PlayerPlayEvent())
    }

    /**
     * Only a psid not yet in the store opens a session. It is created and marked ENABLED before
     * the new-session report, so that report goes straight to the client. Without player info the
     * session still becomes enabled, but no new-session entry is sent. The stream-loading event
     * follows on every call.
     */
    override fun onMediaItemChanged(mediaItem: MediaItem2) {
        if (sessionStore.findSession(mediaItem.psid) == null) {
            sessionStore.createSession(mediaItem.psid)
            sessionStore.updateSessionState(mediaItem.psid, SessionState.ENABLED)
            reportMediaItem(mediaItem, pendingTime)
            pendingTime = null
        }

        dispatchEvent(mediaItem.psid, StreamLoadingProps())
    }

    override fun onTimelineArgs(args: PlaybackProgress) {
        val psid = args.psid
        // Only PLAYING, PAUSED and BUFFERING produce events; any other playback state is ignored.
        when (args.state) {
            PlaybackState.PLAYING -> dispatchEvent(
                psid, PlaybackStateProps.create(TelemetryEvent.EVENT_PLAYER_PLAYING, args)
            )

            PlaybackState.PAUSED -> dispatchEvent(
                psid, PlaybackStateProps.create(TelemetryEvent.EVENT_PLAYER_PAUSED, args)
            )

            PlaybackState.BUFFERING -> dispatchEvent(
                psid, PlaybackStateProps.create(TelemetryEvent.EVENT_PLAYER_BUFFERING, args)
            )

            else -> return
        }
    }

    override fun onPlayerInfoChanged(playerInfo: ClientInfo) {
        this.playerInfo = playerInfo
    }
}

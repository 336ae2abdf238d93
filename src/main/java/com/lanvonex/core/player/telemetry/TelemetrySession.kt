/*
 * Collects the telemetry events of one playback session in memory and hands them out in batches.
 * Every public add method goes through the private add, which stamps the event with psid, the next
 * sequence number and a time, attaches optional status data and the non-null key-value pairs,
 * stores it and then tells the listener. onWatchReceived sets the tracking URL and the enabled
 * flag. Reading eventsData takes the pending events and empties the list, while the sequence keeps
 * counting, so numbering continues across batches.
 */
package com.lanvonex.core.player.telemetry

import com.google.gson.annotations.SerializedName

/**
 * The telemetry of one watch: its events in order, numbered from 0, under a playback session id
 * made from the start time. The watch response says whether telemetry is on and where it goes.
 * [eventsData] hands the collected events over for upload and starts an empty batch.
 */
class TelemetrySession(timeStarted: Long) {

    /** Told after each added event, so the owner can upload a full batch. */
    interface Listener {
        /**
         * Called synchronously from add after the event is stored, so eventCount already includes
         * it and the callee may read eventsData at once to drain the batch.
         */
        fun onSessionDataAvailable(session: TelemetrySession)
    }

    /**
     * Serialized with Gson as an object holding one "events" array.
     */
    class EventsData(@SerializedName("events") val events: List<TelemetryEvent>)

    /**
     * Derived once from the start time and stamped on every event of the session.
     */
    val psid: String = TelemetryUtils.formatTimestampId(timeStarted)
    private val events = mutableListOf<TelemetryEvent>()
    /**
     * Incremented once per event and never reset; after two batches of 3 events the next event is
     * numbered 6.
     */
    private var sequence = 0
    /**
     * Null until setListener is called; events are still collected without a listener.
     */
    private var listener: Listener? = null

    var trackingUrl: String? = null
        private set
    var isEnabled: Boolean = false
        private set
    /**
     * Set by the first addManifestEvent and stays true for the life of the session.
     */
    var isManifestReported: Boolean = false
        private set

    val hasEvents: Boolean get() = events.isNotEmpty()
    val eventCount: Int get() = events.size

    /**
     * toList copies the pending events before the clear, so the returned batch is not changed by
     * later adds; each read returns only the events added since the previous read.
     */
    val eventsData: EventsData
        get() = EventsData(events.toList()).also { events.clear() }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun onWatchReceived(heartbeatUrl: String?, telemetryUrl: String?, enabled: Boolean?) {
        trackingUrl = telemetryUrl
        // A null flag counts as disabled.
        isEnabled = enabled == true
        // Recorded whether or not telemetry is enabled; a null heartbeat URL leaves the key out of
        // the event, as add does with every null value.
        add("watch_received", null, System.currentTimeMillis(), "heartbeat_url" to heartbeatUrl)
    }

    /**
     * Uses the time the caller passes rather than the current clock; the drm array is stored as
     * one value.
     */
    @Suppress("LongParameterList")
    fun setSessionInfo(
        appVersion: String, versionCode: Int, playerVersion: String, deviceId: String, osVersion: String,
        sessionId: String, deviceModel: String, streamId: String, channelId: String?, streamType: String,
        drm: Array<String>, networkType: String?, abrType: String?, abrQuality: String?, time: Long,
    ) = add(
        "new_session", null, time, "app_ver" to appVersion, "app_build" to versionCode, "player_ver" to playerVersion,
        "device_id" to deviceId, "os_ver" to osVersion, "session_id" to sessionId, "device_model" to deviceModel,
        "stream_id" to streamId, "channel_id" to channelId, "stream_type" to streamType, "drm" to drm,
        "network" to networkType, "abr_type" to abrType, "abr_quality" to abrQuality,
    )

    fun addWatchSentEvent(time: Long) = add("watch_sent", null, time)
    /**
     * Events added without a time take System.currentTimeMillis() through add's default.
     */
    fun addPlayEvent(state: StatusData?) = add("play", state)
    fun addStreamClosedEvent(state: StatusData?) = add("stream_closed", state)
    fun addPlaybackEndEvent() = add("playback_end", null)
    fun addStatusEvent(state: StatusData, time: Long) = add("status", state, time)
    fun addManifestEvent(tracks: Array<String>, state: StatusData?) {
        // Set before the event is added, so a listener reacting to this event already sees the
        // flag as true.
        isManifestReported = true
        add("manifest", state, System.currentTimeMillis(), "tracks" to tracks)
    }
    fun addNetworkChangedEvent(networkType: String?, state: StatusData?) = add("network_changed", state, System.currentTimeMillis(), "network" to networkType)
    fun addErrorEvent(code: String, message: String, state: StatusData?) = add("error", state, System.currentTimeMillis(), "code" to code, "message" to message)
    fun addVolumeChangedEvent(state: StatusData?) = add("volume_changed", state)
    fun addVideoFormatChangedEvent(state: StatusData?) = add("video_format_changed", state)
    fun addAudioChangedEvent(language: String?, codecs: String?, state: StatusData?) = add("audio_changed", state, System.currentTimeMillis(), "language" to language, "codecs" to codecs)
    fun addSubtitlesChangedEvent(language: String?, codecs: String?, state: StatusData?) = add("subtitles_changed", state, System.currentTimeMillis(), "language" to language, "codecs" to codecs)
    fun addDroppedFramesEvent(count: Int, elapsedMs: Long, state: StatusData?) = add("dropped_frames", state, System.currentTimeMillis(), "count" to count, "elapsed" to elapsedMs)
    fun addSeekingEvent(state: StatusData?) = add("seeking", state)
    fun addSeekedEvent(state: StatusData?) = add("seeked", state)
    fun addPlayingEvent(state: StatusData?) = add("playing", state)
    fun addPauseEvent(state: StatusData?) = add("pause", state)
    fun addBufferingEvent(state: StatusData?) = add("buffering", state)
    fun addReadyEvent(state: StatusData?) = add("ready", state)
    fun addEndedEvent(state: StatusData?) = add("ended", state)

    // Ad events carry the ad's id first, as the reporter receives them from the player.
    fun addAdLoadedEvent(adId: String?, duration: Long) = add("ad_loaded", null, System.currentTimeMillis(), "ad_id" to adId, "duration" to duration)
    fun addAdPlayingEvent(adId: String?, contentType: String, bitrate: Long, width: Int, height: Int) =
        add("ad_playing", null, System.currentTimeMillis(), "ad_id" to adId, "content_type" to contentType, "bitrate" to bitrate, "width" to width, "height" to height)
    fun addAdSkippedEvent(adId: String?, position: Long?) = add("ad_skipped", null, System.currentTimeMillis(), "ad_id" to adId, "position" to position)
    fun addAdEndedEvent(adId: String?) = add("ad_ended", null, System.currentTimeMillis(), "ad_id" to adId)
    fun addAdBreakSkippedEvent(adId: String?, failed: Boolean) = add("ad_failed", null, System.currentTimeMillis(), "ad_id" to adId, "failed" to failed)
    fun addAdErrorEvent(code: String, message: String?) = add("ad_error", null, System.currentTimeMillis(), "code" to code, "message" to message)
    fun addAdBreakStartedEvent() = add("ad_break_started", null)
    fun addAdBreakEndedEvent() = add("ad_break_ended", null)

    /**
     * sequence++ hands out the current number and then advances it, so the first event is 0.
     * Because values is a vararg after time, callers passing pairs positionally must also pass a
     * time, which is why they spell out System.currentTimeMillis(). A pair such as ("network" to
     * null) puts no key at all.
     */
    private fun add(type: String, state: StatusData?, time: Long = System.currentTimeMillis(), vararg values: Pair<String, Any?>) {
        val event = TelemetryEvent(type, psid, sequence++, time)
        state?.let { event.addStatusData(it) }
        values.forEach { (key, value) -> value?.let { event.put(key, it) } }
        events.add(event)
        listener?.onSessionDataAvailable(this)
    }
}

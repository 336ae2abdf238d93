/*
 * Wraps a downloaded local recording, an OfflineLocalRecording with its media3 Download, as a
 * Playable that plays offline. The constructor derives the base bookmark from the recording's
 * completion status. It also passes the caller's timeOffset into the base duration, which
 * createWatchIntentParams later uses as its fallback start position. Programme info and titles
 * come from the recording itself rather than from the EPG. The factory and copyWithOffsets are the
 * two paths that create instances.
 */
package app.player.source

import androidx.media3.exoplayer.offline.Download
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.OfflineLocalRecordingInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.watchintent.LocalRecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking

/**
 * The bookmark is 0 only for a completed recording with startFromBeginning false; every other case
 * gets -1000. So a completed recording with startFromBeginning true gets -1000, as does any
 * unfinished one. Playback starts not playing and not seekable, with no start-over or cast stream
 * type.
 */
class LocalRecordingSource(
    streamInfo: StreamInfo,
    private val recording: OfflineLocalRecording,
    private val download: Download,
    trackingObject: Tracking.TrackingObject? = null,
    timeOffset: Long = -1L,
    private val startFromBeginning: Boolean = false,
    restartable: Boolean = true
) : Playable(
    streamInfo = streamInfo,
    streamType = recording.streamType,
    castStreamType = StreamType.UNKNOWN,
    isRestartable = restartable,
    bookmark = if (recording.status.isCompleted && !startFromBeginning) 0L else -1000L,
    isStartOver = false,
    trackingObject = trackingObject,
    startTime = null,
    duration = timeOffset,
    contentId = null,
    isPlaying = false,
    isSeekable = false
) {

    /**
     * Computed once at construction and returned by programId.
     */
    private val programmeId = recording.programId.toString()
    private val sourceLabel = "LPVR"
    private val onDemand = true
    /**
     * Constant false returned by isAutoPlay, so no instance reports auto play.
     */
    private val isPlayable = false
    private val recordingTitle = recording.lpvrInfo.title

    override val isOnDemand: Boolean get() {
        return onDemand
    }

    override fun setSessionId(sessionId: String?) {
        // No-op.
    }

    fun getDownload(): Download {
        return download
    }

    fun getRecording(): OfflineLocalRecording {
        return recording
    }

    /**
     * A download in a terminal state reports a full 100 regardless of percentDownloaded; otherwise
     * media3's own percentage is passed through unchanged.
     */
    fun getProgressPercent(): Float {
        return when {
            download.isTerminalState -> 100f
            else -> download.percentDownloaded
        }
    }

    /**
     * Compares recordings with equals, so two sources built from equal OfflineLocalRecording
     * values match even with different downloads or offsets.
     */
    override fun isSameContent(playable: Playable?): Boolean {
        return playable is LocalRecordingSource && recording == playable.recording
    }

    override val isAutoPlay: Boolean get() {
        return isPlayable
    }

    /**
     * The startOver argument is not used. Tracking switches to Tracking.Screen.PLAYER, while the
     * download and startFromBeginning carry over.
     */
    override fun copyWithOffsets(startOver: Boolean, restartable: Boolean, timeOffset: Long): Playable {
        return LocalRecordingSource(streamInfo, recording, download, Tracking.Screen.PLAYER, timeOffset, startFromBeginning, restartable)
    }

    /**
     * With no start position, the base duration is used, which holds the timeOffset given at
     * construction. For example, a timeOffset of 90000 and a null position put 90000 into the
     * intent.
     */
    override fun createWatchIntentParams(playbackStartPosition: Long?): WatchIntentParams {
        return LocalRecordingWatchIntentParams(recording, trackingObject, playbackStartPosition ?: duration)
    }

    override val title: String? get() {
        return recordingTitle
    }

    override val channelName: String get() {
        return sourceLabel
    }

    override val programId: String? get() {
        return programmeId
    }

    /**
     * No repository lookup is needed because the recording already holds its programme data, so a
     * ready Single is returned and the time argument is not used.
     */
    override fun fetchProgramInfoAt(epgRepository: EpgRepository, milliseconds: Long): io.reactivex.rxjava3.core.Single<ProgramBaseInfo> {
        return io.reactivex.rxjava3.core.Single.just(OfflineLocalRecordingInfo(recording))
    }

    class LocalRecordingSourceFactory {
        fun create(
            streamInfo: StreamInfo,
            offlineLocalRecording: OfflineLocalRecording,
            download: Download,
            trackingObject: Tracking.TrackingObject?,
            timeOffset: Long,
            startFromBeginning: Boolean
        ): Playable {
            // restartable is left at its default of true.
            return LocalRecordingSource(
                streamInfo = streamInfo,
                recording = offlineLocalRecording,
                download = download,
                trackingObject = trackingObject,
                timeOffset = timeOffset,
                startFromBeginning = startFromBeginning
            )
        }
    }
}

package app.collection.teaser

import app.recording.RecordedSeriesInfo
import channel.ChannelData
import com.lanvonex.core.component.hub.teaser.collection.RecordingPlaying
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingStatus

/**
 * What a teaser or live icon knows about a program's recording: the recording (and whether it
 * plays), the channel, the series recording and the derived flags. All default to "nothing".
 */
data class RecordingViewStateData internal constructor(
    internal val recordingPlaying: RecordingPlaying? = null,
    val isPlayable: Boolean = false,
    val isFavorite: Boolean = false,
    val channel: ChannelData? = null,
    val dalnoVikActive: Boolean = false,
    val recordedSeries: RecordedSeriesInfo? = null,
    val recordingStatus: RecordingStatus = RecordingStatus.NONE,
    val isRecordable: Boolean = false,
    val isDalnoVikEligible: Boolean = false,
)

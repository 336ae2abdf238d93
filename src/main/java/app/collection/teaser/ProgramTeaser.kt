package app.collection.teaser

import app.collection.state.ActionsViewState
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.views.live.LiveInterval

/** A teaser of a TV program (live, replay or recording) with its channel and recording state. */
data class ProgramTeaser(
    override val title: String?,
    val text: String?,
    override val imageUrl: String?,
    val channelLogoUrl: String?,
    val teaserId: String,
    val channelName: String?,
    val liveInterval: LiveInterval?,
    val categoryText: String,
    val backgroundRes: Int?,
    val recordingProgress: Float?,
    val recordingViewState: RecordingViewStateData,
    val isSeriesEnabled: Boolean,
    val seriesId: Int?,
    val programId: Long,
    val channelId: String?,
    val channelImageUrl: String?,
    val actionState: ActionsViewState,
    val hideUnlessRequested: Boolean,
    val metadataViewState: TeaserMetadataViewState?,
    val isPlayable: Boolean,
    /** The program is the one playing now, so its teaser hides the content placeholder. */
    val isPlaying: Boolean = false,
) : TeaserModel() {
    override val id: Long
        get() = programId

    override val teaserType: TeasableType
        get() = TeasableType.TV_BROADCAST

    override val subtitle: String?
        get() = text

    /** The recording of this program, if there is one. */
    val recordingId: Long?
        get() = recordingViewState.recordingPlaying?.recordingInfo?.id

    /** The series recording this program belongs to, if any. */
    val remoteRecordingId: Long?
        get() = recordingViewState.recordedSeries?.id
}

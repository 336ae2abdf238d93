/*
 * Models a local-recorder recording as a teaser. Its title, image and ids reach the lanes through
 * the TeaserModel members, and it carries the recording state, progress and taps for the view to
 * draw.
 */
package app.collection.teaser

import app.collection.state.ActionsViewState
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.views.live.LiveInterval

/** A teaser of a local-recorder recording stored on the device, with its channel and recording state. */
data class RecordingTeaser(
    override val title: String,
    override val subtitle: String?,
    override val imageUrl: String?,
    val channelLogoUrl: String?,
    val teaserId: String,
    val liveInterval: LiveInterval?,
    val categoryText: String,
    val backgroundRes: Int?,
    val recordingProgress: Float?,
    val recordingViewState: RecordingViewStateData,
    val programId: Long,
    val channelId: String?,
    val channelImageUrl: String?,
    val actionState: ActionsViewState,
    val metadataViewState: TeaserMetadataViewState?,
    val isPlayable: Boolean,
) : TeaserModel() {
    /**
     * The program id serves as the row id, so two teasers of the same program count as one row.
     */
    override val id: Long
        get() = programId

    /**
     * LOCAL_RECORDING lets lanes tell these teasers apart from ProgramTeaser rows, which are typed
     * TV_BROADCAST.
     */
    override val teaserType: TeasableType
        get() = TeasableType.LOCAL_RECORDING
}

/*
 * Turns a teaser that wraps an offline local recording into a RecordingTeaser card model, using
 * the helpers inherited from BaseTeaserMapper. buildTeaserViewState is the entry point: it casts
 * the teaser's content, asks buildTeaserState for the recording view state, and fills the card
 * from the recording's program info, timing and progress. The recording's local status comes from
 * LocalRecordingStatusResolver and is reduced to the button status the card uses. The play action
 * depends only on whether the recording's start time has passed. No state is kept between calls
 * beyond the injected collaborators.
 */
package app.recording.teaser

import android.text.SpannableString
import android.text.SpannableStringBuilder
import channel.ChannelData
import channel.ChannelField
import app.collection.action.PlayLocalRecording
import app.collection.state.ActionsViewState
import app.collection.teaser.RecordingTeaser
import app.collection.teaser.RecordingViewStateData
import app.collection.teaser.TeaserModel
import app.contextwrap.ContextWrapIcons
import app.recording.RecordedSeriesInfo
import session.ZSessionManager
import app.streaming.ProgramProgress
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.hub.teaser.collection.RecordingPlaying
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingStatus
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatus
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver
import com.lanvonex.core.lpvr.localrecording.Param as StatusParam
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.views.live.LiveInterval
import dalnovik.IsDalnoVikActive as DalnoVikState

class LocalRecordingTeaserMapper(
    zSessionManager: ZSessionManager,
    programInfoHelper: ProgramInfoHelper,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlFactory,
    channelLogoUriFactory: ChannelLogoUrlBuilder,
    channelFieldProvider: ChannelField,
    private val localRecordingStatusUseCase: LocalRecordingStatusResolver,
) : BaseTeaserMapper(
    zSessionManager = zSessionManager,
    programInfoHelper = programInfoHelper,
    androidOSProvider = androidOSProvider,
    zapiImageUrlFactory = zapiImageUrlFactory,
    channelLogoUriFactory = channelLogoUriFactory,
    channelField = channelFieldProvider,
) {
    /**
     * Genres are joined with joinToString's default ", " separator and passed to appendText, and
     * the channel name is appended right after. For genres ["Drama", "Crime"] the genre text is
     * "Drama, Crime". With null genres only the channel name goes in, and with both null the
     * result is an empty string. An empty list still reaches appendText, as "".
     */
    private fun buildCategoryText(
        genres: List<String>?,
        channel: ChannelData?,
    ): String {
        val stringBuilder = SpannableStringBuilder()
        genres?.let { it.joinToString() }?.let { stringBuilder.appendText(it) }
        channel?.let {
            stringBuilder.append(SpannableString(channelField.getChannelName(it)))
        }
        return stringBuilder.toString()
    }

    /**
     * Only the two failure statuses map to a visible recording status; downloading, complete,
     * partially complete and unknown recordings all show NONE. The when is an expression with no
     * else branch, so a new LocalRecordingStatus value will not compile until it is mapped here.
     */
    private fun mapRecordingStatus(recording: RecordedSeriesInfo?): RecordingStatus {
        return when (localRecordingStatusUseCase.getRecordingStatus(StatusParam(recording))) {
            LocalRecordingStatus.Downloading,
            LocalRecordingStatus.CompletedPartially,
            LocalRecordingStatus.Completed,
            LocalRecordingStatus.Unknown,
            -> RecordingStatus.NONE
            LocalRecordingStatus.Failed -> RecordingStatus.EPISODE_RECORDING_FAILED
            LocalRecordingStatus.FailedPartially -> RecordingStatus.EPISODE_RECORDING_FAILED_PARTIALLY
        }
    }

    private fun buildActionState(recording: OfflineLocalRecording): ActionsViewState {
        // Only a recording whose start has passed (something is recorded) gets an enabled play
        // action. A recording still to come gets a default ActionsViewState.
        val isInTheFuture = DurationUtils.isInFuture(recording.startTimeMs)
        return if (!isInTheFuture) {
            ActionsViewState(
                actionIconResId = ContextWrapIcons.ACTIVE,
                actionEnabled = true,
                mainAction = PlayLocalRecording(recording),
            )
        } else {
            ActionsViewState()
        }
    }

    // Progress position relative to the duration, capped at 1f; null when not positive
    private fun getProgress(recording: OfflineLocalRecording): Float? {
        // A Float divided by the duration is a floating-point division, so a zero duration does
        // not throw. A positive position then gives Infinity and becomes 1f, and a zero position
        // gives NaN, which fails both comparisons and yields null. Example: position 30_000 over
        // duration 60_000 gives 0.5f, and 90_000 over 60_000 gives 1.5f, which is capped to 1f.
        val raw = recording.progressPosition.toFloat() / recording.durationMs
        return when {
            raw > 1f -> 1f
            raw > 0f -> raw
            else -> null
        }
    }

    /**
     * Collects the flags the recording view state needs. Playability comes from the inherited
     * isRecordingPlayable, isFavorite is filled from isProgramAvailable(info), and the button
     * status comes from the local recording status of recordedSeries. With recordedSeries null the
     * resolver is still called, with a Param wrapping null.
     */
    override fun buildTeaserState(
        recordingPlaying: RecordingPlaying?,
        channel: ChannelData?,
        info: ProgramBaseInfo?,
        dalnoVikActive: Boolean,
        recordedSeries: RecordedSeriesInfo?,
    ): RecordingViewStateData {
        val isPlayable = isRecordingPlayable(
            channel = channel,
            recordingInfo = recordingPlaying?.recordingInfo,
            info = info,
        )
        val isFavorite = isProgramAvailable(info)
        val recordingStatus: RecordingStatus = mapRecordingStatus(recordedSeries)
        return RecordingViewStateData(
            recordingPlaying = recordingPlaying,
            isPlayable = isPlayable,
            isFavorite = isFavorite,
            channel = channel,
            dalnoVikActive = dalnoVikActive,
            recordedSeries = recordedSeries,
            recordingStatus = recordingStatus,
        )
    }

    fun buildTeaserViewState(
        teaser: Teaser,
        channel: ChannelData?,
        recordingPlaying: RecordingPlaying?,
        dalnoVik: DalnoVikState?,
        recordedSeries: RecordedSeriesInfo?,
        actionState: VodStatus?,
        progress: ProgramProgress?,
    ): TeaserModel {
        // The cast throws ClassCastException when the teaser holds any other content, so this
        // mapper must only receive teasers whose teasable is an OfflineLocalRecording.
        val recording = teaser.teasable as OfflineLocalRecording
        // Local recording cards carry no metadata block; null is passed through to the card.
        val metadataViewState = null

        // Built from the recording's cid and used as channelImageUrl, separate from the card
        // image, which comes from the teaser's imageToken.
        val imageUrl =
            zapiImageUrlFactory.buildImageUrl(recording.cid)
        // No program info and an inactive DalnoVik flag are passed, so isPlayable and isFavorite
        // depend only on what the inherited helpers return for a null info.
        val recordingViewState: RecordingViewStateData =
            buildTeaserState(
                recordingPlaying = recordingPlaying,
                channel = channel,
                info = null,
                dalnoVikActive = false,
                recordedSeries = recordedSeries,
            )
        // A missing teasable id becomes "" rather than null.
        val recordingId = teaser.teasableId.orEmpty()
        // The card's isPlayable is fixed to true regardless of the view state's isPlayable;
        // whether play is actually enabled is decided by buildActionState's start-time check.
        return RecordingTeaser(
            title = recording.programBaseInfo.title.orEmpty(),
            subtitle = recording.programBaseInfo.episodeTitle,
            imageUrl = buildImageUrl(teaser.imageToken),
            channelLogoUrl = channel?.let { channelLogoUrl(it) },
            teaserId = recordingId,
            liveInterval = LiveInterval(recording.startTimeMs, recording.endTimeMs),
            categoryText = buildCategoryText(recording.programBaseInfo.categoryList, channel),
            backgroundRes = backgroundRes(),
            recordingProgress = getProgress(recording),
            recordingViewState = recordingViewState,
            programId = recording.programId,
            channelId = teaser.cid,
            channelImageUrl = imageUrl,
            actionState = buildActionState(recording),
            metadataViewState = metadataViewState,
            isPlayable = true,
        )
    }
}

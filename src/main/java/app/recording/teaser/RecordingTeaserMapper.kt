/*
 * Maps a teaser whose content is a program info response into a ProgramTeaser card, with metadata,
 * watch progress and the set of actions the card can trigger. buildTeaserViewState converts the
 * content to ProgramInfo and builds the recording view state through the inherited
 * buildTeaserState. buildActionState then picks one of several action builders in a fixed priority
 * order. Each builder asks RecordingStateMapper for a RecordingButtonState and turns its badge
 * into record, cancel, content or no-op actions. Channel favorites and connectivity decide whether
 * live or replay playback is offered.
 */
package app.recording.teaser

import android.text.SpannableString
import android.text.SpannableStringBuilder
import channel.ChannelData
import channel.ChannelField
import app.collection.action.Action
import app.collection.action.CancelRecording
import app.collection.action.CancelRecordingData
import app.collection.action.ContentAction
import app.collection.action.NoOpAction
import app.collection.action.OpenProgramDetails
import app.collection.action.OpenUpsellDialog
import app.collection.action.PlayLive
import app.collection.action.PlayRecall
import app.collection.action.PlayRecording
import app.collection.action.RecordProgram
import app.collection.state.ActionsViewState
import app.collection.teaser.ProgramTeaser
import app.collection.teaser.RecordingViewStateData
import app.collection.teaser.TeaserModel
import connectivity.CacheWarmer
import app.contextwrap.ContextWrapIcons
import app.recording.RecordedSeriesInfo
import session.ZSessionManager
import app.streaming.ProgramProgress
import app.watchbutton.WatchProgressCalculator
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.hub.teaser.collection.RecordingPlaying
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingBadge
import com.lanvonex.core.component.recording.RecordingStateMapper
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.views.live.LiveInterval
import dalnovik.IsDalnoVikActive as DalnoVikState

class RecordingTeaserMapper(
    zSessionManager: ZSessionManager,
    programInfoHelper: ProgramInfoHelper,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlFactory,
    channelLogoUriFactory: ChannelLogoUrlBuilder,
    private val recordingViewStateProvider: RecordingStateMapper,
    channelFieldProvider: ChannelField,
    private val connectivityProvider: CacheWarmer,
    private val getNonLiveProgressPercentUseCase: WatchProgressCalculator,
) : BaseTeaserMapper(
    zSessionManager = zSessionManager,
    programInfoHelper = programInfoHelper,
    androidOSProvider = androidOSProvider,
    zapiImageUrlFactory = zapiImageUrlFactory,
    channelLogoUriFactory = channelLogoUriFactory,
    channelField = channelFieldProvider,
) {
    /**
     * A null channel is never playable. Otherwise channelField decides availability using the
     * connectivity flag read at call time, so two calls can differ if connectivity changes between
     * them.
     */
    private fun isChannelPlayable(channel: ChannelData?): Boolean {
        return channel?.let { channelField.isAvailable(it, connectivityProvider.isConnected) } ?: false
    }

    // The timeshift check uses the moment one second before the recording starts
    private fun isPlaybackBlocked(
        info: ProgramInfo,
        recording: RecordingInfo?,
    ): Boolean {
        // With no recording the start falls back to 0L, so the timeshift check receives -1000.
        // Example: a start of 5_000 ms is checked as 4_000 ms. Legal blocking is tested first, and
        // when it is true the timeshift check is skipped.
        val recordingStartTime = recording?.startInMillis ?: 0L
        val oneSecondInMillis: Long = 1000
        return programInfoHelper.isBlockedByLegal(info) ||
            programInfoHelper.isBlockedByTimeshift(recordingStartTime - oneSecondInMillis)
    }

    /**
     * Same layout as LocalRecordingTeaserMapper.buildCategoryText: categories joined with ", " go
     * through appendText, then the channel name follows. With no categories and no channel the
     * result is "".
     */
    private fun buildCategoryText(
        info: ProgramInfo,
        channel: ChannelData?,
    ): String {
        val stringBuilder = SpannableStringBuilder()
        info.categoryList?.let { it.joinToString() }?.let {
            stringBuilder.appendText(it)
        }
        channel?.let {
            stringBuilder.append(SpannableString(channelField.getChannelName(it)))
        }
        return stringBuilder.toString()
    }

    /**
     * Maps the button badge to the action the recording control triggers. PLUS records the
     * program, and either checkmark cancels with both the local and remote ids. Stacked badges
     * hand the whole button state to a ContentAction, while deactivated, NONE or missing badges do
     * nothing. The when covers every badge plus null without an else, so a new badge value must be
     * handled here before the code compiles. Shared by buildTeaserAction, buildRecordingItemAction
     * and buildScheduledAction.
     */
    private fun createRecordingAction(
        recordingId: Long?,
        remoteRecordingId: Long?,
        buttonState: RecordingButtonState,
        info: ProgramInfo,
        userCanRecord: Boolean,
        teaserId: String,
    ): Action {
        val action: Action = when (buttonState.badge) {
            RecordingBadge.PLUS ->
                RecordProgram(
                    userCanRecord = userCanRecord,
                    programId = info.programId,
                    teaserId = teaserId,
                )
            RecordingBadge.CHECKMARK, RecordingBadge.CHECKMARK_PLAYING -> {
                val cancelRecordingData = CancelRecordingData(
                    recordingId = recordingId,
                    remoteRecordingId = remoteRecordingId,
                    title = info.title,
                )
                CancelRecording(cancelRecordingData = cancelRecordingData)
            }
            RecordingBadge.PLUS_STACKED,
            RecordingBadge.CHECKMARK_STACKED,
            RecordingBadge.CHECKMARK_STACKED_PLAYING,
            -> ContentAction(buttonState)
            RecordingBadge.DEACTIVATED_REASON_LEGAL,
            RecordingBadge.DEACTIVATED_REASON_TIMESHIFT,
            RecordingBadge.NONE,
            null,
            -> {
                NoOpAction
            }
        }
        return action
    }

    private fun getRecording(
        info: ProgramInfo,
        recordingViewState: RecordingViewStateData,
    ): RecordingButtonState {
        // Start and end come from the program, not the recording, and isTimeshift is always false
        // for teasers built here.
        return recordingViewStateProvider.createViewState(
            recordingViewStateData = recordingViewState,
            startMillis = info.startInMillis,
            endMillis = info.endInMillis,
            isTimeshift = false,
        )
    }

    /**
     * Used when playback is blocked, so the recording control becomes the main action. Unlike
     * createRecordingAction, badges without an action fall back to opening program details instead
     * of NoOpAction. Only badges that have an action set actionIconResId from the badge's
     * fontIcon; the fallback leaves the icon null.
     */
    private fun buildRecordingButton(
        teaserId: String,
        info: ProgramInfo,
        recordingViewState: RecordingViewStateData,
        userCanRecord: Boolean,
    ): ActionsViewState {
        val buttonState = getRecording(info = info, recordingViewState = recordingViewState)
        val programId = info.programId
        val programCid = info.cid
        val openDetails = OpenProgramDetails(programId, programCid, teaserId)
        var actionIcon: Int? = null
        val action: Action = when (buttonState.badge) {
            RecordingBadge.PLUS -> {
                val recordProgram = RecordProgram(
                    userCanRecord = userCanRecord,
                    programId = info.programId,
                    teaserId = teaserId,
                )
                actionIcon = buttonState.badge?.fontIcon
                recordProgram
            }
            RecordingBadge.CHECKMARK, RecordingBadge.CHECKMARK_PLAYING -> {
                // Cancel ids come from the view state: the local id from the playing recording's
                // info and the remote id from the recorded series. Either one may be null.
                val cancelRecordingData = CancelRecordingData(
                    recordingId = recordingViewState.recordingPlaying?.recordingInfo?.id,
                    remoteRecordingId = recordingViewState.recordedSeries?.id,
                    title = info.title,
                )
                val cancelRecording = CancelRecording(cancelRecordingData = cancelRecordingData)
                actionIcon = buttonState.badge?.fontIcon
                cancelRecording
            }
            RecordingBadge.PLUS_STACKED, RecordingBadge.CHECKMARK_STACKED, RecordingBadge.CHECKMARK_STACKED_PLAYING -> {
                actionIcon = buttonState.badge?.fontIcon
                ContentAction(buttonState)
            }
            RecordingBadge.NONE,
            RecordingBadge.DEACTIVATED_REASON_LEGAL,
            RecordingBadge.DEACTIVATED_REASON_TIMESHIFT,
            null,
            -> openDetails
        }
        // The main and recording actions are the same object, and the details and secondary
        // actions both open the program page.
        return ActionsViewState(
            actionIconResId = actionIcon,
            mainAction = action,
            detailsAction = openDetails,
            playable = true,
            recordingAction = action,
            secondaryAction = openDetails,
        )
    }

    /**
     * Builds the actions for a program that is live now and has no progress. Only a ProgramInfo
     * gets a recording action, plus a recall action when it is replayable on this channel. Any
     * other info yields NoOpAction and no recall, though buildActionState always passes a
     * ProgramInfo.
     */
    private fun buildTeaserAction(
        channel: ChannelData?,
        info: ProgramBaseInfo?,
        recordingViewState: RecordingViewStateData,
        teaserId: String,
        userCanRecord: Boolean,
    ): ActionsViewState {
        val noOpAction = NoOpAction
        var playRecall: PlayRecall? = null
        val action: Action = if (info is ProgramInfo) {
            val buttonState: RecordingButtonState = getRecording(info, recordingViewState = recordingViewState)
            val recordingId = recordingViewState.recordingPlaying?.recordingInfo?.id
            val remoteRecordingId = recordingViewState.recordedSeries?.id
            val recordingAction = createRecordingAction(
                recordingId = recordingId,
                remoteRecordingId = remoteRecordingId,
                buttonState = buttonState,
                info = info,
                userCanRecord = userCanRecord,
                teaserId = teaserId,
            )
            playRecall =
                if (programInfoHelper.isReplayable(channel, info = info)) {
                    PlayRecall(info.programId, info.cid)
                } else {
                    null
                }
            recordingAction
        } else {
            noOpAction
        }
        // Live playback is offered only for a non-null channel that channelField reports as a
        // favorite. Otherwise the icon is INACTIVE and both the main and secondary actions are
        // NoOpAction.
        val appearsInFavorites = channel?.let { channelField.isFavorite(it) } ?: false
        val playLive: Action?
        val actionIconResId: Int?
        if (channel == null || !appearsInFavorites) {
            actionIconResId = ContextWrapIcons.INACTIVE
            playLive = noOpAction
        } else {
            actionIconResId = ContextWrapIcons.ACTIVE
            playLive = PlayLive(channel.cid, appearsInFavorites)
        }
        // A null info gives NoOpAction for details; a null cid becomes "".
        val favoriteAction: Action? = info?.let { OpenProgramDetails(it.programId, it.cid.orEmpty(), teaserId = teaserId) }
            ?: noOpAction
        return ActionsViewState(
            actionIconResId = actionIconResId,
            actionEnabled = true,
            mainAction = playLive,
            detailsAction = favoriteAction,
            recordingAction = action,
            secondaryAction = playLive,
            recallAction = playRecall,
        )
    }

    /**
     * Builds actions for a program that has a recording; the main action always plays that
     * recording. The secondary action plays it too while the program is live now, and opens
     * details otherwise. Details use the recording's programId and cid rather than the program's.
     * The cancel action gets only the local recording id, with the remote id left null.
     */
    private fun buildRecordingItemAction(
        teaserId: String,
        recordingViewState: RecordingViewStateData,
        recordingInfo: RecordingInfo,
        info: ProgramInfo,
        userCanRecord: Boolean,
    ): ActionsViewState {
        val buttonState: RecordingButtonState = getRecording(
            info = info,
            recordingViewState = recordingViewState,
        )
        val icon = ContextWrapIcons.ACTIVE
        val playRecordingAction = PlayRecording(recordingId = recordingInfo.id)
        val detailsAction = OpenProgramDetails(
            programId = recordingInfo.programId,
            cid = recordingInfo.cid.orEmpty(),
            teaserId = teaserId,
        )
        val secondaryAction: Action
        if (programInfoHelper.isLiveNow(info)) {
            secondaryAction = playRecordingAction
        } else {
            secondaryAction = detailsAction
        }
        val recordActions =
            createRecordingAction(
                recordingId = recordingInfo.id,
                remoteRecordingId = null,
                buttonState = buttonState,
                info = info,
                userCanRecord = userCanRecord,
                teaserId = teaserId,
            )
        return ActionsViewState(
            actionIconResId = icon,
            actionEnabled = true,
            mainAction = playRecordingAction,
            detailsAction = detailsAction,
            recordingAction = recordActions,
            secondaryAction = secondaryAction,
        )
    }

    /**
     * Builds actions for a replayable program that has no recording or only a partial one. Recall
     * playback needs a non-null favorite channel. Without one, the main and recall actions are
     * NoOpAction with an INACTIVE icon, and the secondary action opens details.
     */
    private fun buildScheduledAction(
        teaserId: String,
        recordingViewState: RecordingViewStateData,
        channel: ChannelData?,
        info: ProgramInfo,
        userCanRecord: Boolean,
    ): ActionsViewState {
        val recordingButtonState: RecordingButtonState = getRecording(info, recordingViewState)
        val recordingId = recordingViewState.recordingPlaying?.recordingInfo?.id
        val recordedSeriesId = recordingViewState.recordedSeries?.id
        val recordActions =
            createRecordingAction(
                recordingId = recordingId,
                remoteRecordingId = recordedSeriesId,
                buttonState = recordingButtonState,
                info = info,
                userCanRecord = userCanRecord,
                teaserId = teaserId,
            )
        val appearsInFavorites = channel?.let { channelField.isFavorite(it) } ?: false
        val unknownActionIconResId = ContextWrapIcons.INACTIVE
        val noOpAction = NoOpAction
        val detailsAction =
            OpenProgramDetails(info.programId, info.cid, teaserId = teaserId)
        val mainAction: Action
        val actionIconResId: Int
        val secondaryAction: Action
        if (channel == null || !appearsInFavorites) {
            actionIconResId = unknownActionIconResId
            mainAction = noOpAction
            secondaryAction = detailsAction
        } else {
            actionIconResId = ContextWrapIcons.ACTIVE
            val playRecallAction = PlayRecall(
                programId = info.programId,
                cid = info.cid,
            )
            // Both branches make PlayRecall the main action; being live now only changes the
            // secondary action from details to recall.
            if (programInfoHelper.isLiveNow(info)) {
                mainAction = playRecallAction
                secondaryAction = playRecallAction
            } else {
                mainAction = playRecallAction
                secondaryAction = detailsAction
            }
        }
        // recallAction mirrors mainAction, so it is NoOpAction when the channel is not a favorite.
        return ActionsViewState(
            actionIconResId = actionIconResId,
            actionEnabled = true,
            mainAction = mainAction,
            detailsAction = detailsAction,
            recordingAction = recordActions,
            secondaryAction = secondaryAction,
            recallAction = mainAction,
        )
    }

    /**
     * Takes the first non-empty genre and cuts it to 20 characters plus "..." when it is longer.
     * Example: "Science Fiction Adventure" (25 characters) becomes "Science Fiction Adve...". A
     * null list, an empty list or a list of only empty strings gives "".
     */
    private fun getGenreSummary(genres: List<String>?): String {
        return if (genres != null) {
            val genreSummary = genres.firstOrNull { gen -> gen.isNotEmpty() }
            genreSummary?.let {
                if (it.length > 20) {
                    it.substring(0, 20) + "..."
                } else {
                    it
                }
            } ?: ""
        } else {
            ""
        }
    }

    private fun buildMetadata(info: ProgramInfo): TeaserMetadataViewState {
        // Duration is shown in whole minutes by integer division: 5_400_000 ms gives "90" and
        // 89_999 ms gives "1". A missing year becomes -1, and the other missing texts become "".
        return TeaserMetadataViewState(
            summaryText = info.description ?: "",
            durationText = (info.durationInMillis / (60 * 1000)).toString(),
            year = info.productionYear ?: -1,
            fsk = info.fsk ?: "",
            genre = getGenreSummary(info.genresList),
            country = info.productionCountryCode ?: "",
        )
    }

    /**
     * Picks one action builder; the when checks its branches in order and the first true one wins,
     * so the order sets the priority. When isPlayable is false the upsell dialog always wins, even
     * for a blocked or live program. A blocked program gets the recording control, and a live
     * program without progress gets live actions, while a live program with progress falls through
     * to the later checks. A replayable program with no recording or a partial one gets recall
     * actions, any other recording gets recording-item actions, and everything else gets an empty
     * ActionsViewState.
     */
    private fun buildActionState(
        teaserId: String,
        info: ProgramInfo,
        recordingViewState: RecordingViewStateData,
        userCanRecord: Boolean,
        isPlayable: Boolean,
        progress: ProgramProgress?,
    ): ActionsViewState {
        val recordingInfo = recordingViewState.recordingPlaying?.recordingInfo
        val channel = recordingViewState.channel
        val actionState: ActionsViewState = when {
            // The upsell uses the program title ("" if null) and the channel's cid, which is null
            // when there is no channel. The details action still opens normally.
            !isPlayable -> {
                val buttonState =
                    OpenUpsellDialog(
                        title = info.title.orEmpty(),
                        cid = channel?.cid,
                    )

                ActionsViewState(
                    mainAction = buttonState,
                    detailsAction = OpenProgramDetails(
                        programId = info.programId,
                        cid = info.cid,
                        teaserId = teaserId,
                    ),
                    secondaryAction = buttonState,
                )
            }
            isPlaybackBlocked(
                info = info,
                recording = recordingInfo,
            ) -> {
                buildRecordingButton(
                    teaserId = teaserId,
                    info = info,
                    recordingViewState = recordingViewState,
                    userCanRecord = userCanRecord,
                )
            }
            programInfoHelper.isLiveNow(info) && progress == null -> {
                buildTeaserAction(
                    channel = channel,
                    info = info,
                    recordingViewState = recordingViewState,
                    teaserId = teaserId,
                    userCanRecord = userCanRecord,
                )
            }
            programInfoHelper.isReplayable(channel = channel, info = info) &&
                (recordingInfo == null || recordingInfo.isPartial) -> {
                buildScheduledAction(
                    teaserId = teaserId,
                    recordingViewState = recordingViewState,
                    channel = channel,
                    info = info,
                    userCanRecord = userCanRecord,
                )
            }
            recordingInfo != null -> {
                buildRecordingItemAction(
                    teaserId = teaserId,
                    recordingViewState = recordingViewState,
                    recordingInfo = recordingInfo,
                    info = info,
                    userCanRecord = userCanRecord,
                )
            }
            else -> ActionsViewState()
        }
        return actionState
    }

    fun buildTeaserViewState(
        teaser: Teaser,
        channel: ChannelData?,
        recordingPlaying: RecordingPlaying?,
        dalnoVik: DalnoVikState?,
        recordedSeries: RecordedSeriesInfo?,
        channelRecord: VodStatus?,
        progress: ProgramProgress?,
    ): TeaserModel {
        // The cast throws ClassCastException unless the teaser holds a ProgramInfoResponse.
        val programInfo: ProgramInfo =
            (teaser.teasable as ProgramInfoResponse).toProgramInfo()
        val recordingInfo: RecordingInfo? = recordingPlaying?.recordingInfo
        // Built from the program's cid and used as channelImageUrl; the card image itself comes
        // from the teaser's imageToken.
        val imageUrl = zapiImageUrlFactory.buildImageUrl(programInfo.cid)
        // The DalnoVik flag defaults to false when no state is given.
        val recordingViewState: RecordingViewStateData =
            buildTeaserState(
                recordingPlaying = recordingPlaying,
                channel = channel,
                info = programInfo,
                dalnoVikActive = dalnoVik?.isDalnoVikActive ?: false,
                recordedSeries = recordedSeries,
            )
        // The offline argument is the recorded series only when that object is also an
        // OfflineLocalRecording; otherwise the safe cast gives null.
        val watchProgress = getNonLiveProgressPercentUseCase.getProgress(
            programProgress = progress,
            programInfo = programInfo,
            recording = recordingInfo,
            offline = recordedSeries as? OfflineLocalRecording,
            channelData = channel,
        )
        // A missing teasable id becomes "", and that value flows into every action that carries
        // teaserId.
        val teaserId = teaser.teasableId.orEmpty()
        val userCanRecord = isSeriesEnabled()
        // isSeriesEnabled and isChannelPlayable are each called twice below, once for the card
        // fields and once for the action choice. isChannelPlayable rereads connectivity on each
        // call, so the card's isPlayable and the chosen actions are evaluated separately.
        return ProgramTeaser(
            title = teaser.title,
            text = teaser.text,
            imageUrl = buildImageUrl(teaser.imageToken),
            channelLogoUrl = channel?.let { channelLogoUrl(it) },
            teaserId = teaserId,
            channelName = channel?.let { channelName(it) },
            liveInterval = LiveInterval(programInfo.startInMillis, programInfo.endInMillis),
            categoryText = buildCategoryText(programInfo, channel),
            backgroundRes = backgroundRes(),
            recordingProgress = watchProgress,
            recordingViewState = recordingViewState,
            isSeriesEnabled = userCanRecord,
            seriesId = programInfo.seriesId,
            programId = programInfo.programId,
            channelId = teaser.cid,
            channelImageUrl = imageUrl,
            actionState = buildActionState(
                teaserId = teaserId,
                info = programInfo,
                recordingViewState = recordingViewState,
                userCanRecord = isSeriesEnabled(),
                isPlayable = isChannelPlayable(channel),
                progress = progress,
            ),
            hideUnlessRequested = teaser.hideUnlessRecording(),
            metadataViewState = buildMetadata(programInfo),
            isPlayable = isChannelPlayable(channel),
        )
    }
}

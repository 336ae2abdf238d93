/*
 * Chooses the main watch button and the replay and watch-live flags from the programme, recording,
 * channel, offline copy, aggregated content and progress passed to createViewState. The private
 * predicates wrap ProgramInfoHelper, ChannelField and DurationUtils checks. createViewState
 * combines them in three stages: a gate needing known progress and something playable, a second
 * rule set for everything else, and a fallback when neither stage yields a state. In each when
 * block the first matching branch wins, so branch order sets precedence.
 */
package app.watchbutton

import app.streaming.ProgramProgress
import com.lanvonex.core.contentaggregation.AggregatedContent
import com.lanvonex.core.contentaggregation.AppContent
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.core.util.ProgramInfoHelper
import channel.ChannelData
import channel.ChannelField

class WatchButtonsStateFactory(
    private val programInfoHelper: ProgramInfoHelper,
    private val channelFieldProvider: ChannelField
) {

    /**
     * Returns the first entry whose type is App, or null when the list is empty or has none.
     */
    private fun findAppContent(aggregatedContentList: List<AggregatedContent>): AggregatedContent? {
        return aggregatedContentList
            .firstOrNull { it.type is AggregatedContent.Type.App }
    }

    private fun hasChannelField(channelData: ChannelData?): Boolean {
        // The null check short-circuits, so the channel field provider is never asked about a null
        // channel.
        return channelData != null && channelFieldProvider.isAvailable(channelData)
    }

    private fun lacksChannelField(channelData: ChannelData?): Boolean {
        return !hasChannelField(channelData)
    }

    // Progress strictly between 0 and 95% counts as partially watched.
    private fun isPartiallyWatched(
        programProgress: ProgramProgress?,
        program: ProgramBaseInfo?
    ): Boolean {
        // A null programProgress becomes 0f, which fails the lower bound; for example, 0.4 counts
        // as partial, while 0.97 and 0 do not.
        val progress = programProgress?.getProgressFraction(program) ?: 0f
        return progress > 0f && progress < 0.95f
    }

    private fun isAvailableLive(program: ProgramInfo?, channelData: ChannelData?): Boolean {
        // The INVALID_PROGRAM_INFO sentinel counts as live whenever a channel is known; otherwise
        // liveness is left to isLiveNow.
        return (program == PowerGuide.INVALID_PROGRAM_INFO && channelData != null) || programInfoHelper.isLiveNow(program)
    }

    private fun isOfflineRecordingReady(offline: OfflineLocalRecording?) =
        offline != null && DurationUtils.isValid(offline.validUntil)

    private fun isRecordingPlayable(recording: RecordingInfo?) =
        recording != null && !programInfoHelper.isRecordingUnavailable(
            recording
        ) && programInfoHelper.hasStarted(recording.startInMillis)

    private fun isStreamableContent(program: ProgramInfo?, channelData: ChannelData?) =
        programInfoHelper.isStreamable(channelData, program)

    private fun canShowWatchButtons(
        programProgress: ProgramProgress?,
        programInfo: ProgramInfo?,
        channelData: ChannelData?,
        recording: RecordingInfo?
    ) =
        programProgress != null && (isRecordingPlayable(recording) || isStreamableContent(
            programInfo,
            channelData
        ))

    fun createViewState(
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?,
        channelData: ChannelData?,
        offlineRecording: OfflineLocalRecording?,
        aggregatedContent: List<AggregatedContent>,
        programProgress: ProgramProgress?
    ): WatchButtonsViewState {
        // A null result from either stage falls through to the channel-field fallback below.
        return (if (canShowWatchButtons(
                programProgress,
                programInfo,
                channelData,
                recordingInfo
            )
        ) {
            when {
                // Live wins over every other rule; the watch-live flag still depends on the
                // channel having the field.
                isAvailableLive(programInfo, channelData) -> {
                    WatchButtonsViewState(
                        WatchButton.WatchAction,
                        replayButtonVisible = false,
                        watchLiveButtonVisible = hasChannelField(channelData),
                    )
                }
                // These are the gate's own predicates, so this branch decides between resuming and
                // playing from the start.
                isStreamableContent(programInfo, channelData) || isRecordingPlayable(recordingInfo) -> {
                    // The recording's info is preferred for the progress fraction and the
                    // programme is used only when no recording is given; at 0.4 the button resumes
                    // with no replay.
                    if (isPartiallyWatched(
                            programProgress,
                            recordingInfo ?: programInfo
                        )
                    ) {
                        WatchButtonsViewState(
                            WatchButton.WatchAction,
                            replayButtonVisible = false,
                            watchLiveButtonVisible = false,
                        )
                    } else {
                        // Unwatched or nearly finished content plays from its start, and offers replay.
                        WatchButtonsViewState(
                            WatchButton.WatchAction,
                            replayButtonVisible = true,
                            watchLiveButtonVisible = false,
                        )
                    }
                }
                else -> null
            }
        } else {
            // This stage runs when progress is missing or when neither the recording nor the
            // stream is playable.
            val appContent = findAppContent(aggregatedContent)
            when {
                // The watch-live button becomes the main button, and replay is offered only if the
                // content can also be streamed.
                isAvailableLive(programInfo, channelData) && hasChannelField(channelData) -> {
                    WatchButtonsViewState(
                        WatchButton.WatchLiveButton,
                        replayButtonVisible = isStreamableContent(programInfo, channelData),
                        watchLiveButtonVisible = false,
                    )
                }
                // Streamable content without progress (an aired programme) plays as a replay.
                isStreamableContent(programInfo, channelData) -> {
                    WatchButtonsViewState(
                        WatchButton.WatchAction,
                        replayButtonVisible = true,
                        watchLiveButtonVisible = false,
                    )
                }
                // The smart cast gives access to details; a missing external app yields an empty
                // name.
                appContent is AppContent -> {
                    WatchButtonsViewState(
                        WatchButton.External(
                            appContent.details.externalApp?.name ?: ""
                        ),
                        replayButtonVisible = false,
                        watchLiveButtonVisible = false,
                    )
                }
                // App content of another kind, or a recording or offline copy that is playable
                // without progress, keeps a state but hides the main button.
                appContent != null ||
                    isRecordingPlayable(recordingInfo) || isOfflineRecordingReady(
                    offlineRecording
                ) -> {
                    WatchButtonsViewState(
                        WatchButton.HiddenButton,
                        replayButtonVisible = false,
                        watchLiveButtonVisible = false
                    )
                }
                else -> {
                    // Null hands the decision to the fallback.
                    null
                }
            }
        }) ?: if (lacksChannelField(channelData)) {
            // A null channel or one without the field gets UnavailableButton; otherwise the
            // default state has no button and both flags false.
            WatchButtonsViewState(
                WatchButton.UnavailableButton,
                replayButtonVisible = false,
                watchLiveButtonVisible = false,
            )
        } else {
            WatchButtonsViewState()
        }
    }
}

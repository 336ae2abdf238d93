/*
 * Turns a program's recording situation into a RecordingButtonState made of a status, a badge and
 * an ordered action list. createViewState and createViewStateForShow both reduce their inputs to
 * flags and times, then call buildViewState. buildViewState checks an ordered chain of cases,
 * where the first match wins, and then applies a legal-restriction step that may replace the badge
 * and actions but never the status. Whether the series is recorded comes from a one-time read of
 * the RecordedSeriesRepository subject, so later changes to it are not seen until a state is built
 * again.
 */
package com.lanvonex.core.component.recording

import channel.ChannelData
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingAction
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingBadge
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingStatus
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatus
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver
import com.lanvonex.core.lpvr.localrecording.Param as StatusParam
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordableShow
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.core.util.ProgramInfoHelper
import app.recording.RecordedSeriesInfo
import session.ZSessionManager
import app.collection.teaser.RecordingViewStateData

class RecordingStateMapper(
    private val zSessionManager: ZSessionManager,
    private val programInfoHelper: ProgramInfoHelper,
    private val localRecordingStatusUseCase: LocalRecordingStatusResolver,
    private val recordedTvSeriesRepository: RecordedSeriesRepository,
) {

    /**
     * Keeps the actions in the order given, and that order is the order they have in the resulting
     * state.
     */
    private fun actionsOf(vararg actions: RecordingAction) = actions.toCollection(ArrayList())

    /**
     * A recorded series alone is enough to count as recorded, even when there is no episode
     * recording.
     */
    private fun hasRecording(recordingInfo: RecordingInfo?, recordedSeries: RecordedSeriesInfo?): Boolean =
        recordingInfo != null || recordedSeries != null

    /**
     * Uses the start shifted by DurationUtils.startWithOffset, not the raw start. Without any
     * recording, the result is false whatever the time, so scheduled always implies recorded.
     */
    private fun isScheduled(startMillis: Long, recordingInfo: RecordingInfo?, recordedSeries: RecordedSeriesInfo?): Boolean =
        DurationUtils.isInFuture(DurationUtils.startWithOffset(startMillis)) && hasRecording(recordingInfo, recordedSeries)

    /**
     * True only while the show has started, has not yet ended, and has a recording or recorded
     * series.
     */
    private fun isInProgress(
        startMillis: Long,
        endMillis: Long,
        recordingInfo: RecordingInfo?,
        recordedSeries: RecordedSeriesInfo?
    ): Boolean {
        val started = DurationUtils.isStarted(startMillis)
        val notEnded = DurationUtils.isInFuture(endMillis)
        return started && notEnded && hasRecording(recordingInfo, recordedSeries)
    }

    /**
     * If recordingPlaying is absent, there is no recording info and isPlaying is false.
     * Eligibility and series state are passed through exactly as the data holds them; they are not
     * tied to isRecordable here.
     */
    fun createViewState(
        recordingViewStateData: RecordingViewStateData,
        startMillis: Long,
        endMillis: Long,
        isTimeshift: Boolean
    ): RecordingButtonState {
        val isRecordable = recordingViewStateData.isRecordable
        val isDalnoVikEligible = recordingViewStateData.isDalnoVikEligible
        val isDalnoVik = recordingViewStateData.dalnoVikActive
        val channelData = recordingViewStateData.channel
        val recordingInfo = recordingViewStateData.recordingPlaying?.recordingInfo
        val recordedSeries = recordingViewStateData.recordedSeries
        val isPlaying = recordingViewStateData.recordingPlaying?.isPlaying ?: false
        return buildViewState(
            isRecordable,
            isDalnoVikEligible,
            isDalnoVik,
            startMillis,
            endMillis,
            channelData,
            recordingInfo,
            recordedSeries,
            isPlaying,
            isTimeshift,
        )
    }

    fun createViewStateForShow(
        show: RecordableShow?,
        channelData: ChannelData?,
        recordingInfo: RecordingInfo?,
        recordedSeries: RecordedSeriesInfo?,
        isPlaying: Boolean,
        isTimeshift: Boolean,
    ): RecordingButtonState {
        // With no show, no recording and no recorded series, there is nothing to describe, so the
        // state is NONE, NONE and empty, and the session and legal checks are skipped.
        if (show == null && recordingInfo == null && recordedSeries == null) return RecordingButtonState(
            RecordingStatus.NONE,
            RecordingBadge.NONE,
            emptyList(),
        )

        // A ProgramInfo is recordable if its channel allows recording it or if it is a series
        // program. Any other show kind counts as recordable only when a recording already exists.
        val isRecordable = if (show is ProgramInfo) {
            programInfoHelper.isRecordableProgram(channelData, show) ||
                programInfoHelper.isSeriesProgram(show)
        } else {
            recordingInfo != null
        }

        // Eligibility requires recordability, so a non-recordable show never takes the eligible
        // branches. Series state is looked up in the repository, and a null show uses -1 for both
        // times.
        return buildViewState(
            isRecordable,
            isRecordable && show?.isDalnoVikEligible == true,
            isSeriesRecorded(show),
            show?.startInMillis ?: -1,
            show?.endInMillis ?: -1,
            channelData,
            recordingInfo,
            recordedSeries,
            isPlaying,
            isTimeshift,
        )
    }

    /**
     * The flags are checked in the fixed order of the chain below, so a state that matches several
     * conditions gets the earliest branch. When no branch matches, the result stays at status
     * NONE, badge NONE and no actions, unless the legal step changes it.
     */
    fun buildViewState(
        isRecordable: Boolean,
        isDalnoVikEligible: Boolean,
        isSeriesRecorded: Boolean,
        startMillis: Long,
        endMillis: Long,
        channelData: ChannelData?,
        recordingInfo: RecordingInfo?,
        recordedSeries: RecordedSeriesInfo?,
        isPlaying: Boolean,
        isTimeshift: Boolean,
    ): RecordingButtonState {
        var resultStatus = RecordingStatus.NONE
        var resultBadge = RecordingBadge.NONE
        var resultActions: List<RecordingAction> = ArrayList()

        val isRecorded = hasRecording(recordingInfo, recordedSeries)
        // The local status depends only on recordedSeries. The branches compare it with Unknown,
        // Failed, FailedPartially, Completed and CompletedPartially.
        val localRecordingStatus = localRecordingStatusUseCase.getRecordingStatus(StatusParam(recordedSeries))
        val isScheduled = isScheduled(startMillis, recordingInfo, recordedSeries)
        val isInProgress = isInProgress(startMillis, endMillis, recordingInfo, recordedSeries)

        // With no session, this returns NONE and empty actions before any branch or legal check
        // runs, so legal badges are never shown without a session.
        val sessionInfo = zSessionManager.sessionInfo ?: return RecordingButtonState(resultStatus, resultBadge, resultActions)
        // This flag divides the chain into plus-user branches and no-plus branches. Only the
        // failure branches ignore it.
        val hasPlus = sessionInfo.isRecordingEligible

        // You get this in case that series recording is NOT supported

        //  - Recordable, not recorded => plus badge + record program action
        if (hasPlus && isRecordable &&
            !isDalnoVikEligible && !isRecorded
        ) {
            // A plus user whose program is neither eligible nor recordable, and has no recording,
            // matches no branch and ends with NONE.
            resultBadge = RecordingBadge.PLUS
            resultActions = actionsOf(RecordingAction.RECORD_PROGRAM)

            //  - Scheduled event => checkmark badge with promoted cancel action
        } else if (
            hasPlus &&
            !isDalnoVikEligible &&
            isRecorded && isScheduled
        ) {
            // This branch comes before the success and in-progress checks, so a recorded program
            // whose shifted start is still ahead is always reported as scheduled.
            resultStatus = RecordingStatus.EPISODE_RECORDING_SCHEDULED

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }

            // - Just recorded event => checkmark badge with promoted remove action
        } else if (hasPlus &&
            !isDalnoVikEligible &&
            isRecorded && !isSeriesRecorded &&
            !isInProgress && !isScheduled &&
            localRecordingStatus == LocalRecordingStatus.Unknown
        ) {
            // Requires LocalRecordingStatus.Unknown. With any other local status, a finished plus
            // recording falls through to the failure branches or to NONE.
            resultStatus = RecordingStatus.EPISODE_RECORDING_SUCCESS

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }
            // - In progress event => checkmark badge with promoted cancel action
        } else if (hasPlus &&
            !isDalnoVikEligible &&
            isRecorded && isInProgress
        ) {
            // Reached by a recorded, non-eligible program that is in progress, for example one
            // with its series recorded, which the success branch above excludes.
            resultStatus = RecordingStatus.EPISODE_RECORDING_IN_PROGRESS

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }

            // You get this in case that series recording is supported

            //  - Series recorded, episode not recorded => stacked plus badge + cancel series and record episode actions
        } else if (hasPlus &&
            isDalnoVikEligible &&
            !isRecorded && !isScheduled && isSeriesRecorded
        ) {
            // Since isRecorded is false, recordedSeries is null here, yet the repository reports
            // the series as recorded; the two series sources can disagree. The !isScheduled test
            // always holds, because scheduled implies recorded.
            resultBadge = RecordingBadge.PLUS_STACKED
            resultActions = actionsOf(RecordingAction.CANCEL_SERIES, RecordingAction.RECORD_EPISODE)

            //  - Not recorded => stacked plus badge + record series and record episode actions
        } else if (hasPlus &&
            isDalnoVikEligible &&
            !isRecorded
        ) {
            // Catches every eligible program with no recording that the branch above did not take,
            // meaning its series is not in the repository.
            resultBadge = RecordingBadge.PLUS_STACKED
            resultActions = actionsOf(RecordingAction.RECORD_SERIES, RecordingAction.RECORD_EPISODE)

            //  - Scheduled episode without series recording => stacked checkmark badge + record series and cancel episode actions
        } else if (hasPlus &&
            isDalnoVikEligible &&
            isRecorded && isScheduled && !isSeriesRecorded
        ) {
            // An episode is scheduled on its own while its series is not recorded, so recording
            // the series is offered first.
            resultStatus = RecordingStatus.EPISODE_RECORDING_SCHEDULED

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_STACKED_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE)
                resultBadge = RecordingBadge.CHECKMARK_STACKED
            }

            //  - Scheduled series event with series recording running => scheduled badge + remove series action
        } else if (hasPlus &&
            isDalnoVikEligible &&
            isRecorded && isScheduled && isSeriesRecorded
        ) {
            // Unlike the other scheduled branches, this one does not look at isPlaying, so the
            // badge is always CHECKMARK_STACKED.
            resultStatus = RecordingStatus.SERIES_RECORDING_SCHEDULED
            resultActions = actionsOf(RecordingAction.CANCEL_SERIES)
            resultBadge = RecordingBadge.CHECKMARK_STACKED

            //  - Just recorded episode without series recording => stacked checkmark badge + record series and cancel episode actions
        } else if (hasPlus &&
            isDalnoVikEligible &&
            isRecorded && !isInProgress && !isScheduled && !isSeriesRecorded &&
            localRecordingStatus == LocalRecordingStatus.Unknown
        ) {
            // This matches the non-eligible success branch but offers RECORD_SERIES first and
            // cancels the episode rather than the recording.
            resultStatus = RecordingStatus.EPISODE_RECORDING_SUCCESS

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_STACKED_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE)
                resultBadge = RecordingBadge.CHECKMARK_STACKED
            }

            // - Episode in progress without series recording => stacked checkmark badge + record series and cancel episode actions
        } else if (hasPlus &&
            isDalnoVikEligible &&
            isRecorded && isInProgress && !isSeriesRecorded
        ) {
            // Reached only when the recording is in progress and the series is not recorded;
            // in-progress programs whose series is recorded go to the later series branch.
            resultStatus = RecordingStatus.EPISODE_RECORDING_IN_PROGRESS

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_STACKED_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE)
                resultBadge = RecordingBadge.CHECKMARK_STACKED
            }

            //  - Series event with series recording => series badge + remove series action
        } else if (hasPlus &&
            isRecorded && !isInProgress && !isScheduled && isSeriesRecorded &&
            localRecordingStatus == LocalRecordingStatus.Unknown
        ) {
            // There is no isDalnoVikEligible check here. A non-eligible program whose
            // series is recorded also lands here, since the earlier non-eligible success branch
            // excludes series-recorded programs.
            resultStatus = RecordingStatus.SERIES_RECORDING_SUCCESS

            // Both the series and the episode can be cancelled; the playing variant swaps only the
            // episode action.
            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_SERIES, RecordingAction.CANCEL_EPISODE_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_STACKED_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_SERIES, RecordingAction.CANCEL_EPISODE)
                resultBadge = RecordingBadge.CHECKMARK_STACKED
            }

            // - Series episode in progress => stacked checkmark badge + cancel series and cancel episode actions
        } else if (hasPlus &&
            isDalnoVikEligible &&
            isRecorded && isInProgress && isSeriesRecorded
        ) {
            // This branch comes after the series success branch, but the two cannot overlap
            // because that branch requires !isInProgress.
            resultStatus = RecordingStatus.SERIES_RECORDING_IN_PROGRESS

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_SERIES, RecordingAction.CANCEL_EPISODE_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_STACKED_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_SERIES, RecordingAction.CANCEL_EPISODE)
                resultBadge = RecordingBadge.CHECKMARK_STACKED
            }

            ////////////////////////////////////
            // Users without plus
            ////////////////////////////////////

            // - No plus user with recordable => Offer record single show
        } else if (isRecordable && !hasPlus &&
            !isRecorded && !isScheduled
        ) {
            // Gives a no-plus user the same badge and action as the first plus branch. The
            // !isScheduled test always holds, because scheduled implies recorded.
            resultBadge = RecordingBadge.PLUS
            resultActions = actionsOf(RecordingAction.RECORD_PROGRAM)

            // - No plus user with scheduled event badge => Offer remove only
        } else if (
            !hasPlus &&
            isRecorded && isScheduled
        ) {
            // Mirrors the non-eligible plus scheduled branch; no-plus users never get series
            // actions.
            resultStatus = RecordingStatus.EPISODE_RECORDING_SCHEDULED

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }

            // - No plus user with in progress recording => Offer remove only
        } else if (
            !hasPlus &&
            isRecorded && isInProgress
        ) {
            // Mirrors the non-eligible plus in-progress branch.
            resultStatus = RecordingStatus.EPISODE_RECORDING_IN_PROGRESS

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }
            // handle failure
        } else if (
            isRecorded &&
            localRecordingStatus == LocalRecordingStatus.FailedPartially
        ) {
            // With no hasPlus check, plus users also land here, for example a plus recording that
            // is finished, not series-recorded and FailedPartially, which every plus success
            // branch rejects because its status is not Unknown.
            resultStatus = RecordingStatus.EPISODE_RECORDING_FAILED_PARTIALLY

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }
        } else if (isRecorded &&
            localRecordingStatus == LocalRecordingStatus.Failed
        ) {
            // Also reached by plus and no-plus users alike. The status is set to
            // EPISODE_RECORDING_FAILED, but the badge and cancel action are the same as for
            // success.
            resultStatus = RecordingStatus.EPISODE_RECORDING_FAILED

            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }
            // No plus, not scheduled, not in progress event => checkmark badge with promoted remove action
        } else if (!hasPlus &&
            isRecorded && !isInProgress && !isScheduled &&
            (
                localRecordingStatus == LocalRecordingStatus.Unknown ||
                    localRecordingStatus == LocalRecordingStatus.Completed ||
                    localRecordingStatus == LocalRecordingStatus.CompletedPartially
                )
        ) {
            // Unlike the plus success branches, this one also accepts Completed and
            // CompletedPartially, so a no-plus user sees success for those statuses.
            resultStatus = RecordingStatus.EPISODE_RECORDING_SUCCESS
            if (isPlaying) {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING_PLAYING)
                resultBadge = RecordingBadge.CHECKMARK_PLAYING
            } else {
                resultActions = actionsOf(RecordingAction.CANCEL_RECORDING)
                resultBadge = RecordingBadge.CHECKMARK
            }
        }

        //////////////////////////////////////////////////
        // You get this if No Legal Recording case
        //////////////////////////////////////////////////
        val isLegalRestricted = programInfoHelper.isLegalRestricted()
        // A null channel counts as not supporting recording, which under legal restriction always
        // gives the legal badge.
        val isRecordingSupported = channelData != null && channelData.isRecordingSupported
        // This is the same shifted-start check that isScheduled uses, not a test of the end time.
        val isEndTimeInFuture = DurationUtils.isInFuture(DurationUtils.startWithOffset(startMillis))

        // This step runs after the chain and replaces only the badge and actions, keeping the
        // status. For example, a scheduled recording on an unsupported channel keeps
        // EPISODE_RECORDING_SCHEDULED but shows DEACTIVATED_REASON_LEGAL with the disabled action.
        if (isLegalRestricted) {
            // Recording not Possible because legal
            if (!isRecordingSupported) {
                resultBadge = RecordingBadge.DEACTIVATED_REASON_LEGAL
                resultActions = actionsOf(RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL)
            } else {
                // If the channel supports recording, a program that is neither recordable nor
                // recorded still gets the legal badge, but a recorded one keeps its chain result.
                if (!isRecordable && !isRecorded) {
                    resultBadge = RecordingBadge.DEACTIVATED_REASON_LEGAL
                    resultActions = actionsOf(RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL)
                } else if (isRecordable && !isRecorded && isTimeshift && !isEndTimeInFuture) {
                    resultBadge = RecordingBadge.DEACTIVATED_REASON_TIMESHIFT
                    resultActions = actionsOf(RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT)
                }
            }
        }

        return RecordingButtonState(resultStatus, resultBadge, resultActions)
    }

    /**
     * Returns false for a missing show or a negative series id. Otherwise the series counts as
     * recorded only when a summary matches both the series id and the show's cid.
     */
    fun isSeriesRecorded(show: RecordableShow?): Boolean {
        val seriesId = show?.seriesId ?: -1
        if (show == null || seriesId < 0) {
            return false
        }
        // This reads the subject's current value once, which starts as an empty set, and the code
        // falls back to false if the value is null.
        val seriesSummaries = recordedTvSeriesRepository.seriesSummaries.value
        return seriesSummaries?.any {
            it.id == seriesId && it.cid == show.cid
        } ?: false
    }
}

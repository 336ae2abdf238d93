/*
 * Callbacks the recording bottom sheet uses to hand the chosen action back to its owner. Program
 * and episode actions have empty default bodies, so an implementer only overrides the ones it
 * needs. startRecording has no default and must always be implemented.
 */
package app.recording.bottomsheet

import com.lanvonex.core.component.recording.RecordingButtonState as RecordingViewState
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData

/**
 * Used to communicate user actions / actionable items inside the bottom sheet
 */
interface RecordingBottomSheetListener {
    fun onProgramAction(
        bottomSheetActionItem: RecordingViewState.RecordingAction,
        programBottomSheetData: ProgramBottomSheetData,
        position: Int
    ) {
    }

    fun onEpisodeAction(
        bottomSheetActionItem: RecordingViewState.RecordingAction,
        episodeBottomSheetData: EpisodeBottomSheetData
    ) {
    }

    fun startRecording(programId: Long, cid: String)
}

/*
 * Callbacks for taps, long presses, recording state changes and generic actions on collection
 * items. Every method except onAction has an empty or false default body, so an implementer only
 * has to write onAction.
 */
package app.collection.action

import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.tracking.Tracking
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ProgramTeaser

interface CollectionItemListener {
    fun onRecordingStateChanged(programTeaser: ProgramTeaser, recordingViewState: RecordingButtonState) {}

    /**
     * Carries the same event as onRecordingStateChanged plus the adapter position. The two methods
     * are separate, and neither calls the other.
     */
    fun onRecordingStateChangedAt(
        programTeaser: ProgramTeaser,
        recordingViewState: RecordingButtonState,
        adapterPosition: Int
    ) {
    }

    fun onProgramTeaserClick(programTeaser: ProgramTeaser) {}

    /** A long press on a program teaser; true when the listener took it. */
    fun onProgramTeaserLongClick(programTeaser: ProgramTeaser): Boolean = false

    fun onEditorialPageTeaserClick(editorialPageTeaser: EditorialPageTeaser) {}
    fun onAction(action: Action, trackingObject: Tracking.TrackingObject)
}

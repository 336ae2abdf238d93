/*
 * Maps the recording parameters and live interval to a RecordingButtonState through
 * RecordingStateMapper, sends every state to the view, and shows the status icon unless the status
 * is null or NONE.
 */
package com.lanvonex.core.views.live

import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.component.recording.RecordingStateMapper
import app.collection.teaser.RecordingViewStateData

class RecordingStatusLiveIconViewPresenter
    (simpleTimer: SimpleTimer, private val recordingViewStateProvider: RecordingStateMapper) :
    LiveViewPresenter<RecordingStatusLiveIconView>(simpleTimer) {

    // Assigning recomputes the view at once, without waiting for a timer tick.
    var recordingParams: RecordingViewStateData = RecordingViewStateData()
        set(value) {
            field = value
            updateView()
        }

    override fun onLiveStateChanged(liveState: LiveState) {
        updateView()
    }

    override fun onTimeUpdated() {
        updateView()
    }

    private fun updateView() {
        val params: RecordingViewStateData = recordingParams
        // A missing interval is passed to the mapper as -1 for both bounds.
        val startMs = liveInterval?.startTimeMs ?: -1L
        val endMs = liveInterval?.endTimeMs ?: -1L

        val viewState =
            recordingViewStateProvider.createViewState(params, startMs, endMs, isTimeshift = false)

        view?.onRecordingStateChanged(viewState)

        viewState.status?.let {
            if (it != RecordingButtonState.RecordingStatus.NONE) {
                view?.setRecordingStateIconResId(it.icon)
                view?.showIcon()
                // Returns early so the final hideIcon is skipped.
                return
            }
        }

        view?.hideIcon()
    }
}

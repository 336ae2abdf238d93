package com.lanvonex.core.component.recording.recordingnumber

/**
 * The view the RecordingNumberPresenter writes its state to.
 */
interface RecordingNumberMvpView {
    fun setViewState(recordingNumberViewState: RecordingNumberViewState)
}

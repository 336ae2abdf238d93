/*
 * Declares the callbacks a series screen implements. It receives view state, season selection and
 * outcome notices, and it is asked to start, toggle, stop or cancel recordings and to open
 * channels or episodes. It also extends PlaybackListener.
 */
package com.lanvonex.core.component.hub.series

import com.lanvonex.core.component.recording.RecordingButtonState as RecordingActions
import androidx.annotation.StringRes
import com.lanvonex.core.tracking.Tracking
import playback.listeners.PlaybackListener

interface SeriesView : PlaybackListener {
    fun selectSeason(position: Int)
    fun showSeriesViewState(seriesViewState: SeriesViewState)
    fun showError()
    fun startRecording(programId: Long, trackingReferenceLabel: String, trackingObject: Tracking.TrackingObject)
    /**
     * isDalnoVik tells the implementer whether the toggle targets the whole series.
     */
    fun toggleRecording(programId: Long, trackingReferenceLabel: String, trackingObject: Tracking.TrackingObject, isDalnoVik: Boolean)
    fun stopRecording(programId: Long, trackingObject: Tracking.TrackingObject)
    fun openChannel(cid: String, trackingReferenceLabel: Tracking.TrackingObject)
    fun openEpisode(programTitle: String, episodeTitle: String)
    fun cancelDalnoVik(seriesId: Int, trackingReferenceLabel: String)
    fun showMessage(@StringRes messageId: Int)
    fun showRecordingError()
    fun onRecordingPreconditionRequired()
    fun onDalnoVikStopped()
    fun onRecordingRestored()
    fun onRecordingRestoreFailed()
    /**
     * Every member from here on has an empty default body, so implementers may leave it out.
     */
    fun onRetry() {}
    fun clear() {}
    /**
     * The action list uses RecordingButtonState's RecordingAction, which is imported here under
     * the alias RecordingActions.
     */
    fun showEpisodeBottomSheet(episodeViewState: EpisodeViewState, bottomSheetActionItemList: List<RecordingActions.RecordingAction>) {}
    fun hideBottomSheet() {}
    fun onLoadFailed() {}
}

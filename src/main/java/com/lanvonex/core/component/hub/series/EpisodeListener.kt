package com.lanvonex.core.component.hub.series

import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.tracking.Tracking

/**
 * Taps on the episode rows of a series page. The row (EpisodeViewHolder) reports to the season page,
 * which passes them up to the series page; each call falls through to the one the next level handles.
 */
interface EpisodeListener {
    fun onEpisodeClick(episodeViewState: EpisodeViewState) = onEpisodeUpdated(episodeViewState)

    fun onEpisodeUpdated(episodeViewState: EpisodeViewState) = onEpisodeViewStateUpdated(episodeViewState)

    fun onEpisodeViewStateUpdated(episodeViewState: EpisodeViewState) = Unit

    fun onEpisodeActionClick(episodeAction: EpisodeAction, trackingObject: Tracking.TrackingObject) =
        onEpisodeAction(episodeAction, trackingObject)

    fun onEpisodeAction(episodeAction: EpisodeAction, trackingObject: Tracking.TrackingObject) =
        onEpisodeActionSelected(episodeAction, trackingObject)

    fun onEpisodeActionSelected(episodeAction: EpisodeAction, trackingObject: Tracking.TrackingObject) = Unit

    fun onRecordingClick(episodeViewState: EpisodeViewState, recordingViewState: RecordingButtonState) =
        bindEpisodeState(episodeViewState, recordingViewState)

    fun bindEpisodeState(episodeViewState: EpisodeViewState, recordingViewState: RecordingButtonState) =
        onEpisodeStateChanged(episodeViewState, recordingViewState)

    fun onEpisodeStateChanged(episodeViewState: EpisodeViewState, recordingViewState: RecordingButtonState) = Unit

    fun onRetryClicked() = Unit
}

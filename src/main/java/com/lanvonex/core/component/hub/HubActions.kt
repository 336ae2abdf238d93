/*
 * Combines the item, series, tracking, playback, VOD movie and VOD series listener contracts into
 * one callback set that hub content uses to navigate, play, favourite, schedule recordings,
 * refresh and retry. Most methods are abstract and must be implemented. Four have empty defaults:
 * clear, showProgramBottomSheet, onEditorialPageTeaserClicked and onOfflineRecordingTracked.
 * Implementers override those only where they need the behaviour.
 */
package com.lanvonex.core.component.hub

import actions.HubItemActions
import com.lanvonex.core.component.external.ExternalAppDialogData as ExternalAction
import com.lanvonex.core.component.hub.series.SeriesActions
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import playback.listeners.PlaybackListener
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ProgramTeaser
import app.vod.VodMovieTrackingListener
import vodseries.VodSeriesTracker

/**
 * A single implementer must also satisfy every inherited listener, since this interface adds no
 * defaults for their members.
 */
interface HubActions : HubItemActions, SeriesActions, HubTrackingListener, PlaybackListener, VodMovieTrackingListener, VodSeriesTracker {
    fun openSeries(seriesPublicId: String, seriesTitle: String, logoTmsId: String)

    fun playRecording(recordingWatchIntent: RecordingWatchIntentParams)

    fun openChannelPage(channelPublicId: String, channelTmsId: String)

    fun openSubNavigation(subNavPublicId: String)

    /**
     * vodStatus and season are nullable, while a tracking object must always be supplied.
     */
    fun playVodMovie(
        vodMovie: VodMovie,
        vodStatus: VodStatus?,
        season: Term?,
        trackingObject: Tracking.TrackingObject,
    )

    fun updateFavourite(
        seriesId: String,
        isFavourite: Boolean,
        trackingObject: Tracking.TrackingObject,
    )

    fun openEditorialPage(editorialId: String, channelPublicId: String?)

    fun handleExternalAction(externalAction: ExternalAction)

    fun refreshHub()

    /**
     * The program id is a Long, while channels are identified by public id strings.
     */
    fun scheduleRecording(
        programId: Long,
        channelPublicId: String,
        trackingObject: Tracking.TrackingObject,
        withSeries: Boolean,
    )

    fun onRetry()

    fun playVodEpisode(episodeData: VodEpisodePlayableData, vodStatus: VodStatus?, trackingObject: Tracking.TrackingObject)

    /**
     * Empty by default, so calling it on an implementer that does not override it has no effect.
     */
    fun clear() = Unit

    /**
     * Does nothing unless overridden; callers pass the recording actions to offer and an index for
     * initial focus.
     */
    fun showProgramBottomSheet(
        programTeaser: ProgramTeaser,
        bottomSheetActionItemList: List<RecordingButtonState.RecordingAction>,
        initialFocusIndex: Int,
    ) = Unit

    fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) = Unit

    fun onOfflineRecordingTracked(offlineLocalRecording: OfflineLocalRecording, trackingReferenceLabel: Tracking.TrackingObject) = Unit
}

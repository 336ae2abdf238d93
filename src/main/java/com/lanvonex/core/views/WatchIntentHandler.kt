/*
 * Entry points that start or stop playback for each kind of content: live channels, timeshift,
 * recordings, replays, VOD movies, episodes, trailers and Lpvr timeshift. Each call carries what
 * to play, an optional tracking object and, for most kinds, a start position, along with
 * skipConfirmation and playWhenReady flags where they apply.
 */
package com.lanvonex.core.views

import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import replay.ReplayAdState

interface WatchIntentHandler {

    /**
     * The defaulted flag lets callers pass only the first five arguments, as the presenter's
     * startCid does.
     */
    fun onTimeshiftWatchIntent(
        cid: String,
        trackingObject: Tracking.TrackingObject?,
        startPosition: Long,
        timeShiftRegisteredAtTime: Int,
        playWhenReady: Boolean,
        skipConfirmation: Boolean = false
    )

    fun onRecordingWatchIntent(
        recordingInfo: RecordingInfo,
        trackingObject: Tracking.TrackingObject?,
        startPosition: Long,
        skipConfirmation: Boolean,
        playWhenReady: Boolean
    )

    /**
     * fromWatchIntent defaults to false; the presenter passes true only when it re-issues a replay
     * from stream properties.
     */
    fun onRecallWatchIntent(
        programBaseInfo: ProgramInfo,
        trackingObject: Tracking.TrackingObject?,
        startPosition: Long,
        playWhenReady: Boolean,
        replayAdState: ReplayAdState,
        skipConfirmation: Boolean = false,
        fromWatchIntent: Boolean = false
    )

    fun onVodMovieWatchIntent(
        vodMovie: VodMovie,
        vodStatus: VodStatus?,
        svodTerm: Term?,
        trackingObject: Tracking.TrackingObject?,
        startPosition: Long,
        streamProperties: StreamProperties?
    )

    fun onVodEpisodeWatchIntent(
        vodEpisodePlayableData: VodEpisodePlayableData,
        vodStatus: VodStatus?,
        trackingObject: Tracking.TrackingObject?,
        startPosition: Long,
        streamProperties: StreamProperties? = null
    )

    fun onVodTrailerWatchIntent(
        vodTrailerInfo: VodTrailerInfo,
        trackingObject: Tracking.TrackingObject?,
        startPosition: Long,
        skipConfirmation: Boolean
    )

    /**
     * Both flags default to false, so a call with only a channel id and a tracking object passes
     * false for skipConfirmation and playWhenReady.
     */
    fun onLiveWatchIntentParams(
        cid: String,
        trackingObject: Tracking.TrackingObject?,
        skipConfirmation: Boolean = false,
        playWhenReady: Boolean = false
    )

    fun onStopWatchIntent()

    fun onLpvrTimeshiftWatchIntent(
        watchIntentParam: LpvrTimeshiftWatchIntentParam
    )
}

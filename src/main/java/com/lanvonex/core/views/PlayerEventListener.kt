package com.lanvonex.core.views

import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.tracking.Tracking
import replay.ReplayAdState
import settings.TimeshiftSettings

/**
 * What the player's controls ask of the player view: start a channel, a timeshift or a replay,
 * record, move the watch position, pause, resume and restart.
 */
interface PlayerEventListener {
    fun applyPlayerSettings(settings: TimeshiftSettings)
    fun startPlayingChannel(cid: String, analyticsPlayerScreen: Tracking.TrackingObject)
    fun startStreamPlayback(cid: String, analyticsPlayerScreen: Tracking.TrackingObject, parentPid: Long, offsetInSeconds: Int, watchAd: Boolean)
    fun onPlayerPaused2()
    fun onPlaybackPaused()
    fun startReplay(programBaseInfo: ProgramInfo, analyticsPlayerScreen: Tracking.TrackingObject, parentPid: Long, watchAd: Boolean, replayAdState: ReplayAdState)
    fun addToRecording(programBaseInfo: ProgramBaseInfo)
    fun onWatchPositionChanged(offsetInSeconds: Int)
    fun onReplayRequested()
    fun onResumeRequested()
    fun onRecordingTapped(message: String?)
}

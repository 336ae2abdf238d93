/*
 * Turns the current playback inputs into a PlayerControlsViewState that says which player buttons
 * are hidden, shown or carry an info label. createViewState first handles two early exits. It then
 * computes the buttons shared by every source type and picks a branch by the playable's concrete
 * type, while private helpers supply labels, audio-track counts, catch-up checks and
 * recording-window checks. Every button outcome goes through createInfoButtonState, so the
 * precedence between hiding, showing and labelling is kept in one place. The mapper holds no state
 * of its own, and results depend only on the arguments and on what the injected providers report
 * at call time.
 */
package com.lanvonex.core.component.player

import buffer.BufferConfig as AdsConfig
import androidx.annotation.VisibleForTesting
import channel.ChannelData
import com.lanvonex.core.StringIds
import com.lanvonex.core.model.OfflineLocalRecordingInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.VodEpisodeInfo
import com.lanvonex.core.model.vod.VodMovieInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.provider.PictureInPictureController
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.core.views.Gt12ViewInfo
import com.lanvonex.core.views.pausead.PauseAdFactory
import com.lanvonex.core.views.pausead.PauseAdType
import gt12.Gt12AdMarkersEligibility
import playback.PlayerControls
import app.ui.ResourceStrings
import app.ui.TimeProvider
import app.player.source.LiveChannelSource
import app.player.source.LocalRecordingSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import app.player.source.TimeshiftSource
import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem
import app.player.source.VodTrailerItem

/**
 * The injected providers are read on demand. The time provider is used only to test whether a
 * recording is still in progress, and the PiP controller only to decide whether the pip button is
 * visible.
 */
class PlayerControlsViewStateMapper(
    private val programInfoHelper: ProgramInfoHelper,
    private val stringProvider: ResourceStrings,
    private val pictureInPictureProvider: PictureInPictureController,
    private val timeProvider: TimeProvider,
    private val gt12Content: Gt12AdMarkersEligibility
) {
    /**
     * The checks run in order: ad in fullscreen, then no playable, then one branch per playable
     * type, where the first matching type check wins. The mediaTracks, pip, fullscreen, volume,
     * paused, loading and infoButton values are computed once and reused unchanged by every typed
     * branch.
     */
    @Suppress("LongParameterList")
    fun createViewState(
        playable: Playable?,
        programInfo: ProgramBaseInfo?,
        playerControl: PlayerControls?,
        channelData: ChannelData?,
        adsConfig: AdsConfig?,
        isOnlyTitle: Boolean,
        isFullscreen: Boolean,
        isMediaChanging: Boolean,
        isAdPlaying: Boolean,
        hidePauseAd: Boolean,
        ignoreSkipAdsButtonValue: Boolean
    ): PlayerControlsViewState {
        // ad is playing in fullscreen
        if (isAdPlaying && isFullscreen) {
            // Returns the bare defaults: all buttons hidden, loading and showOnlyTitle forced to
            // true, and isOnlyTitle and isMediaChanging ignored.
            return PlayerControlsViewState()
        }

        // Without a playable, only the title flag and the loading flag reach the state, and every
        // button stays hidden.
        if (playable == null) {
            return PlayerControlsViewState(
                showOnlyTitle = isOnlyTitle,
                loading = isMediaChanging
            )
        }

        // When hasMultipleAudioTracks is false the button is still visible but becomes an
        // unlabelled InfoButtonState, not hidden.
        val mediaTracks = createInfoButtonState(visible = hasMultipleAudioTracks(playerControl, playable))
        // The pip button is visible only in fullscreen, and only when the PiP controller reports
        // the feature as available.
        val pip = createInfoButtonState(visible = isFullscreen && isPipSupported())
        val fullscreen = createInfoButtonState(visible = isFullscreen)
        // fullscreen and volume are mutually exclusive: fullscreen is visible only when
        // isFullscreen is true, and volume only when it is false.
        val volume = createInfoButtonState(visible = !isFullscreen)
        // paused is true whenever the controls are null or isPlaying is anything other than true.
        val paused = playerControl?.isPlaying != true
        // Media changes and ad playback both block playPause, switchToLive and restart in most
        // branches.
        val controlsBlocked = isMediaChanging || isAdPlaying
        val infoButton = createInfoButtonState(showInfo = isCatchupAvailable(programInfo))
        // Computed up front for every branch, though the TimeshiftPlayable branch ignores it and
        // shows restart without a label.
        val restartLabel = getControlModeLabel(channelData, playable)

        return when {
            playable is LiveChannelSource -> {
                val isStartOver = isStartOverAvailable(programInfo, channelData)
                // The pause button is usable when either timeshift or plain pausing is allowed,
                // unless controlsBlocked.
                val pauseButtonEnabled = playable.isTimeshiftAllowed() || playable.isPauseAllowed()
                // forward stays unavailable while playing at the live edge
                val forwardAllowed = !(playable.isAtLiveEdge() && !paused)
                // restart appears when timeshift is allowed or start-over is available for this
                // program and channel. Otherwise it becomes an info state labelled with
                // restartLabel.
                PlayerControlsViewState(
                    rewind = createInfoButtonState(
                        showInfo = !isAdPlaying && playable.isTimeshiftAllowed()
                    ),
                    forward = createInfoButtonState(
                        showInfo = !isAdPlaying && playable.isTimeshiftAllowed() && forwardAllowed,
                        label = stringProvider.getString(StringIds.defaultLabel)
                    ),
                    playPause = createInfoButtonState(
                        showInfo = pauseButtonEnabled && !controlsBlocked
                    ),
                    switchToLive = createInfoButtonState(
                        showInfo = playable.isTimeshiftAllowed() && forwardAllowed && !controlsBlocked
                    ),
                    restart = createInfoButtonState(
                        showInfo = !controlsBlocked && (playable.isTimeshiftAllowed() || isStartOver),
                        label = restartLabel
                    ),
                    mediaTracks = mediaTracks,
                    pip = pip,
                    fullscreen = fullscreen,
                    volume = volume,
                    progress = createInfoButtonState(showInfo = !isAdPlaying),
                    controlMode = ChannelControlMode(playable.isTimeshiftAllowed()),
                    paused = paused,
                    showOnlyTitle = isOnlyTitle,
                    loading = isMediaChanging,
                    remainingTime = createInfoButtonState(showInfo = !isAdPlaying),
                    infoButton = infoButton
                )
            }

            playable is TimeshiftSource -> {
                // adsConfig is a precondition here: the !! throws NullPointerException if it is
                // null.
                val enableForward = adsConfig!!.isForwardSeekingAllowed()
                // Pausing is checked against the current playback position, using 0 when there are
                // no player controls, and is also refused while media is changing.
                val canSeek = adsConfig.isPauseAllowed(playerControl?.currentPosition ?: 0L) && !isMediaChanging
                // restart is never shown in this branch. getControlModeLabel always yields the
                // default label for a TimeshiftSource.
                PlayerControlsViewState(
                    rewind = createInfoButtonState(showInfo = adsConfig.isRewindAllowed()),
                    forward = createInfoButtonState(
                        showInfo = enableForward,
                        label = getStreamLabel(playable.streamInfo)
                    ),
                    playPause = createInfoButtonState(showInfo = canSeek),
                    switchToLive = createInfoButtonState(showInfo = !isMediaChanging),
                    restart = createInfoButtonState(
                        showInfo = false,
                        label = restartLabel
                    ),
                    mediaTracks = mediaTracks,
                    pip = pip,
                    fullscreen = fullscreen,
                    volume = volume,
                    progress = createInfoButtonState(showInfo = !isAdPlaying),
                    controlMode = ReplayControlMode(enableForward),
                    paused = paused,
                    showOnlyTitle = isOnlyTitle,
                    loading = isMediaChanging,
                    remainingTime = createInfoButtonState(showInfo = !isAdPlaying),
                    infoButton = infoButton
                )
            }

            playable is TimeshiftPlayable -> {
                // Same adsConfig precondition as the TimeshiftSource branch: a null value throws
                // at the !!.
                val enableForward = adsConfig!!.isForwardSeekingAllowed()
                val canSeek = adsConfig.isPauseAllowed(playerControl?.currentPosition ?: 0L) && !isMediaChanging
                // Matches the TimeshiftSource branch except that restart is always shown, so no
                // restart label is used.
                PlayerControlsViewState(
                    rewind = createInfoButtonState(showInfo = adsConfig.isRewindAllowed()),
                    forward = createInfoButtonState(
                        showInfo = enableForward,
                        label = getStreamLabel(playable.streamInfo)
                    ),
                    playPause = createInfoButtonState(showInfo = canSeek),
                    switchToLive = createInfoButtonState(showInfo = !isMediaChanging),
                    restart = createInfoButtonState(showInfo = true),
                    mediaTracks = mediaTracks,
                    pip = pip,
                    fullscreen = fullscreen,
                    volume = volume,
                    progress = createInfoButtonState(showInfo = !isAdPlaying),
                    controlMode = ReplayControlMode(enableForward),
                    paused = paused,
                    showOnlyTitle = isOnlyTitle,
                    loading = isMediaChanging,
                    remainingTime = createInfoButtonState(showInfo = !isAdPlaying),
                    infoButton = infoButton
                )
            }

            playable is ReplayPlayable || playable is RecordingSource -> {
                // A replay always gets switchToLive. A recording gets it only while the current
                // time lies within its start and end millis, inclusive at both ends.
                val switchButtonEnabled = playable is ReplayPlayable ||
                    (playable is RecordingSource && isRecordingInProgress(playable))
                // Replays and recordings supply their stored Gt12ViewInfo, so the fallback built
                // in getGt12ViewInfo is never reached from here.
                val gt12ViewInfo = getGt12ViewInfo(playable)
                // forward is shown for a Primary pause-ad type, or for Secondary when hidePauseAd
                // is false. Otherwise it is an info state whose label comes from the schedule when
                // nowNext is true. skipAdsButton passes skipAdsVisible positionally as the visible
                // flag, so it is either hidden or shown, never an info state.
                PlayerControlsViewState(
                    rewind = createInfoButtonState(showInfo = !isAdPlaying),
                    forward = createInfoButtonState(
                        showInfo = gt12ViewInfo.pauseAdType == PauseAdType.Primary ||
                            (gt12ViewInfo.pauseAdType == PauseAdType.Secondary && !hidePauseAd),
                        label = getStreamLabel(playable.streamInfo, gt12ViewInfo.nowNext)
                    ),
                    playPause = createInfoButtonState(showInfo = !controlsBlocked),
                    switchToLive = createInfoButtonState(
                        visible = switchButtonEnabled,
                        showInfo = !controlsBlocked
                    ),
                    restart = createInfoButtonState(
                        showInfo = !controlsBlocked,
                        label = restartLabel
                    ),
                    mediaTracks = mediaTracks,
                    pip = pip,
                    fullscreen = fullscreen,
                    volume = volume,
                    progress = createInfoButtonState(showInfo = !isAdPlaying),
                    controlMode = LiveControlMode(gt12Eligible = gt12Content.isEligible(playable)),
                    paused = paused,
                    showOnlyTitle = isOnlyTitle,
                    loading = isMediaChanging,
                    remainingTime = createInfoButtonState(showInfo = !isAdPlaying),
                    infoButton = infoButton,
                    skipAdsButton = createInfoButtonState(gt12ViewInfo.skipAdsVisible),
                    ignoreSkipAdsButtonValue = ignoreSkipAdsButtonValue
                )
            }

            playable is VodTrailerItem || playable is VodMovieItem || playable is VodEpisodePlayable -> {
                // VOD content never offers switchToLive, and forward and rewind depend only on
                // whether an ad is playing.
                PlayerControlsViewState(
                    rewind = createInfoButtonState(showInfo = !isAdPlaying),
                    forward = createInfoButtonState(
                        showInfo = !isAdPlaying,
                        label = stringProvider.getString(StringIds.defaultLabel)
                    ),
                    playPause = createInfoButtonState(showInfo = !controlsBlocked),
                    switchToLive = createInfoButtonState(visible = false),
                    restart = createInfoButtonState(
                        showInfo = !controlsBlocked,
                        label = restartLabel
                    ),
                    mediaTracks = mediaTracks,
                    pip = pip,
                    fullscreen = fullscreen,
                    volume = volume,
                    progress = createInfoButtonState(showInfo = !isAdPlaying),
                    controlMode = DefaultOverlayState,
                    paused = paused,
                    showOnlyTitle = isOnlyTitle,
                    loading = isMediaChanging,
                    remainingTime = createInfoButtonState(showInfo = !isAdPlaying),
                    infoButton = infoButton
                )
            }

            playable is LocalRecordingSource -> {
                // Forward seeking needs both the stream's own permission and no ad playing. When
                // refused, the forward label comes from getStreamLabel, which reports seeking as
                // not allowed.
                val forwardEnabled = playable.streamInfo.isForwardSeekingAllowed && !isAdPlaying
                // switchToLive is hidden, and controlMode is built with its gt12 flag fixed to
                // false.
                PlayerControlsViewState(
                    rewind = createInfoButtonState(showInfo = !isAdPlaying),
                    forward = createInfoButtonState(
                        showInfo = forwardEnabled,
                        label = getStreamLabel(playable.streamInfo)
                    ),
                    playPause = createInfoButtonState(showInfo = !controlsBlocked),
                    switchToLive = createInfoButtonState(visible = false, showInfo = false),
                    restart = createInfoButtonState(
                        showInfo = !controlsBlocked,
                        label = restartLabel
                    ),
                    mediaTracks = mediaTracks,
                    pip = pip,
                    fullscreen = fullscreen,
                    volume = volume,
                    progress = createInfoButtonState(showInfo = !isAdPlaying),
                    controlMode = LiveControlMode(false),
                    paused = paused,
                    showOnlyTitle = isOnlyTitle,
                    loading = isMediaChanging,
                    remainingTime = createInfoButtonState(showInfo = !isAdPlaying),
                    infoButton = infoButton
                )
            }

            else -> PlayerControlsViewState()
        }
    }

    @VisibleForTesting
    fun getControlModeLabel(channelData: ChannelData?, playable: Playable?): String {
        return stringProvider.getString(
            when {
                playable is TimeshiftSource -> StringIds.defaultLabel
                !programInfoHelper.isRestartEnabled() -> StringIds.defaultLabel
                !programInfoHelper.isRestartAllowed() -> StringIds.restartNotAllowedLabel
                channelData != null && !channelData.isRestartSupported() -> StringIds.restartNotSupportedLabel
                else -> StringIds.defaultLabel
            }
        )
    }

    /**
     * nowNext takes priority over the seeking check. When nowNext is null or false, the label
     * depends only on isForwardSeekingAllowed.
     */
    private fun getStreamLabel(streamInfo: StreamInfo?, nowNext: Boolean? = null): String {
        return when {
            streamInfo == null -> stringProvider.getString(StringIds.defaultLabel)
            // A null scheduleList counts as empty. Example: null or empty list gives
            // noScheduleLabel, and one or more entries give scheduleLabel.
            nowNext == true -> (stringProvider.getString(StringIds.scheduleLabel))
                .takeIf { streamInfo.scheduleList?.isNotEmpty() ?: false }
                ?: stringProvider.getString(StringIds.noScheduleLabel)
            !streamInfo.isForwardSeekingAllowed -> stringProvider.getString(StringIds.seekingNotAllowedLabel)
            else -> stringProvider.getString(StringIds.defaultLabel)
        }
    }

    /**
     * Outside replays and recordings, it builds a fresh info object with eligibility and pause-ad
     * type taken from the playable, focus off and the skip-ads button hidden.
     */
    private fun getGt12ViewInfo(playable: Playable): Gt12ViewInfo {
        return when (playable) {
            is ReplayPlayable -> playable.state
            is RecordingSource -> playable.gt12State
            else -> Gt12ViewInfo(
                gt12Content.isEligible(playable),
                PauseAdFactory.create(playable),
                requestFocus = false,
                label = Gt12Label(0, ""),
                skipAdsVisible = false
            )
        }
    }

    private fun countAudioTracks(playerControls: PlayerControls?, audioType: Int): Int {
        // Returns 0 when the controls are null or report no tracks for the requested type.
        return playerControls?.getTracks(audioType)?.size ?: 0
    }

    /**
     * Requires a non-null program whose programId is not -1 and whose runtime type is one of the
     * five listed info classes.
     */
    private fun isCatchupAvailable(programBaseInfo: ProgramBaseInfo?): Boolean {
        return programBaseInfo != null &&
            programBaseInfo.programId != -1L &&
            (programBaseInfo is ProgramInfo ||
                programBaseInfo is RecordingInfo ||
                programBaseInfo is OfflineLocalRecordingInfo ||
                programBaseInfo is VodMovieInfo ||
                programBaseInfo is VodEpisodeInfo)
    }

    private fun isRecordingInProgress(recording: RecordingSource): Boolean {
        val recordingInfo = recording.recordingInfo
        val startMillis: Long = recordingInfo.startInMillis
        val endMillis: Long = recordingInfo.endInMillis
        val now: Long = timeProvider.now()
        // The range is inclusive, so a recording counts as in progress exactly at its start and
        // end millis.
        return now in startMillis..endMillis
    }

    private fun isPipSupported() = pictureInPictureProvider.isPipFeatureAvailable()

    private fun hasMultipleAudioTracks(playerControls: PlayerControls?, playable: Playable?): Boolean {
        // Offline playables count their listed audio languages, treating a null list as one track.
        // Online ones ask the player for tracks of type 1.
        val audioTrackCount = if (playable?.isOffline == true) {
            playable.audioLanguages?.size ?: 1
        } else {
            countAudioTracks(playerControls, 1)
        }
        // Example: two type-1 tracks gives true. One track plus at least one type-3 track also
        // gives true. One track alone, or zero tracks, gives false.
        return audioTrackCount > 1 ||
            (audioTrackCount == 1 && countAudioTracks(playerControls, 3) > 0)
    }

    private fun isStartOverAvailable(programBaseInfo: ProgramBaseInfo?, channelData: ChannelData?): Boolean {
        // Program details are passed on only for ProgramInfo, and any other subtype is sent as
        // null.
        return programInfoHelper.isStartOverAvailable(channelData, if (programBaseInfo is ProgramInfo) programBaseInfo else null)
    }

    private fun createInfoButtonState(
        visible: Boolean = true,
        showInfo: Boolean = true,
        label: String? = null
    ): ButtonState {
        // Hidden takes precedence over showInfo, and the label is kept only in the info state.
        // Shown and hidden states drop it.
        return when {
            !visible -> HiddenButtonState
            showInfo -> ShownButtonState
            else -> InfoButtonState(label)
        }
    }
}

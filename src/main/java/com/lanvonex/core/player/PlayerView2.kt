/*
 * Lists the screen operations a player presenter calls: spinner, controls, media and catch-up
 * info, playback features, player state and specific error screens, plus a query for whether
 * playback is running.
 */
package com.lanvonex.core.player

import com.lanvonex.network_util.exceptions.ZapiException

interface PlayerView2 {

    fun showSpinner()

    fun hidePlayerControls()

    fun setKeepScreenOn(enable: Boolean)

    fun showMediaInfo(title: String, subtitle: String, initial: String?)

    fun showCatchupInfo(title: String, time: String)

    fun isPlaying(): Boolean

    fun showError(exception: ZapiException)

    fun showPlaybackFeatures(playerState: PlayerState)

    fun showPlayer()

    fun showPlayerState(playable: Playable)

    fun hideControls()

    fun onRetry()

    fun showWifiNeededError()

    fun showChannelUnavailableError()

    fun showHiQNeededError()
}

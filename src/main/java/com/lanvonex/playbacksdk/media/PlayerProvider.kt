/*
 * Returns a new ExoPlayerAdapter on each createPlayer call, all sharing one factory and the
 * optional CaptioningManager.
 */
package com.lanvonex.playbacksdk.media

import app.player.ExoPlayerFactory
import android.view.accessibility.CaptioningManager

class PlayerProvider(
    private val exoPlayerFactory: ExoPlayerFactory,
    private val captioningManager: CaptioningManager?
) {
    fun createPlayer(): ExoPlayerAdapter = ExoPlayerAdapter(
        exoPlayerFactory = exoPlayerFactory,
        captioningManager = captioningManager
    )
}

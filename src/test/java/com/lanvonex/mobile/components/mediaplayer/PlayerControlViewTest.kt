/*
 * Feeds a controls view state and then a progress state into a player control view. It checks the
 * buttons' visibility, the actions that clicks emit, the seek bar position and the remaining time
 * text. Actions reach the test through the view's action listener, which collects them in a list.
 */
package com.lanvonex.mobile.components.mediaplayer

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import imageloader.ImageLoader
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.player.InfoButtonState
import com.lanvonex.core.component.player.LiveControlMode
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.ShownButtonState
import com.lanvonex.core.views.ProgressViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerControlViewTest {

    @Test
    fun buttonsFollowTheStateAndClicksBecomeActions() {
        val context = RuntimeEnvironment.getApplication()
        ImageLoader(ImageLoader.Builder(context).build())
        val view = PlayerControlView(context, null)
        val actions = mutableListOf<PlayerAction>()
        view.playerActionListener = { actions.add(it) }
        // Play/pause is shown with paused true, so its click must emit Resume; rewind gets an info
        // state, and its click adds nothing.
        view.playerControlsViewState = PlayerControlsViewState(
            playPause = ShownButtonState, rewind = InfoButtonState("no"), progress = ShownButtonState,
            controlMode = LiveControlMode(false), paused = true, showOnlyTitle = false, loading = false
        )
        val playPause = view.findViewById<TextView>(ViewIds.playerControlsButtonPlayPause)
        assertEquals(View.VISIBLE, playPause.visibility)
        // A live control mode is set, yet the live button stays gone with this state.
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.playerControlsButtonLive).visibility)
        playPause.performClick()
        view.findViewById<View>(ViewIds.playerControlsButtonRewind).performClick() // disabled: no action
        assertEquals(listOf<PlayerAction>(Resume), actions)

        // half of 1 h with 15 min padding on both sides leaves 45 of 90 minutes
        view.playerControlProgressViewState = ProgressViewState(0, 3_600_000, 500, 900_000, 900_000)
        // The seek bar takes the third value, 500, directly as its progress.
        val progress = view.findViewById<SeekBar>(ViewIds.playerControlsProgress)
        assertEquals(500, progress.progress)
        assertEquals("-45:00", view.findViewById<TextView>(ViewIds.playerControlsRemainingTime).text.toString())
        // Clearing the progress state hides the seek bar, and the action list still holds only the
        // one Resume emitted earlier.
        view.playerControlProgressViewState = null
        assertEquals(View.GONE, progress.visibility)
        assertSame(Resume, actions.single())
    }
}

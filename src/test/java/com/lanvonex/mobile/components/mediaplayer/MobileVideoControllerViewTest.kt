package com.lanvonex.mobile.components.mediaplayer

import android.view.View
import android.widget.SeekBar
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.ShownButtonState
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.stub.backend.ZapiStandIn
import imageloader.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlayerControls
import java.lang.reflect.Proxy

/** The controller view with the presenter of the activity's graph: its play/pause and seek bar reach presenter and player. */
@RunWith(RobolectricTestRunner::class)
class MobileVideoControllerViewTest {

    @Test
    fun playPauseAndSeekBarReachPresenterAndPlayer() {
        ZapiStandIn.start()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        ImageLoader(ImageLoader.Builder(activity).build())
        val calls = mutableListOf<String>()
        // Each call is recorded by name; primitive boolean, long and int returns get false or
        // zero, because a proxy returning null there throws, lists come back empty and any other
        // type gets null.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControls::class.java)) { _, method, _ ->
            calls.add(method.name)
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                java.lang.Long.TYPE -> 0L
                java.lang.Integer.TYPE -> 0
                List::class.java -> emptyList<Any>()
                else -> null
            }
        } as PlayerControls
        val view = MobileVideoControllerView(activity, null)
        val presenter = activity.activityComponent.player
        view.setMobileVideoControllerPresenter(presenter)
        view.setPlayerControl(player)
        // Shown button with paused false, so the click must pause.
        view.setPlayerControlsViewState(PlayerControlsViewState(playPause = ShownButtonState, paused = false))

        view.findViewById<View>(ViewIds.playerControlsButtonPlayPause).performClick()
        // Filtering to play and pause leaves out whatever other methods the view calls on the
        // player.
        assertEquals(listOf("pause"), calls.filter { it == "pause" || it == "play" })
        // paused, the same button resumes
        view.setPlayerControlsViewState(PlayerControlsViewState(playPause = ShownButtonState, paused = true))
        view.findViewById<View>(ViewIds.playerControlsButtonPlayPause).performClick()
        assertEquals(listOf("pause", "play"), calls.filter { it == "pause" || it == "play" })

        val seekBar = view.findViewById<SeekBar>(ViewIds.playerControlsProgress)
        // The listener the view installed on its seek bar, taken from the shadow so that the touch
        // callbacks can be driven directly.
        val drag = shadowOf(seekBar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekBar)
        assertTrue(presenter.isSeeking)
        drag.onStopTrackingTouch(seekBar)
        assertFalse(presenter.isSeeking)
    }
}

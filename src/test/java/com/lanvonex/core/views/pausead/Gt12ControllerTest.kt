/*
 * Tests seek handling on a recorded DASH stream whose schedule holds two ad breaks, one of them
 * marked watched. The controller gets a state provider that reports playing at 10 s and a listener
 * that collects seek times and seek errors into lists. It is then given the stream and started
 * before any seek, and the assertions read those lists. A SeekValidator is then checked against
 * the same stream after forward seeking is switched off.
 */
package com.lanvonex.core.views.pausead

import app.player.source.RecordingSource
import com.lanvonex.core.model.NielsenTrackerInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.Playable
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.core.views.Gt12ViewInfo
import com.lanvonex.core.views.SeekError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Seeking on a stream with ad breaks: the player controls' controller and validator. */
class Gt12ControllerTest {
    private val stream = RecordingSource.Factory().create(
        StreamInfo().apply {
            // The seeks below expect 60 000, the first number of the unwatched break, as the stop
            // point; the break at 20 000 is marked watched and is passed over.
            scheduleList = listOf(Schedule("p", listOf(StreamAdBreaksInfo(60_000, 30_000), StreamAdBreaksInfo(20_000, 30_000, isWatched = true))))
        },
        StreamType.DASH, Gt12ViewInfo(false, PauseAdType.None, false, Gt12Label(0, ""), false), null,
        restartable = true, playable = false,
        recordingInfo = RecordingInfo(7, "ard", 0, 3_600_000, 42, "News", null, null, false, null, null, 0, false, true, null),
        sessionId = "s1", isEncrypted = false, nielsenTrackerInfo = NielsenTrackerInfo(null, null),
    )

    @Test
    fun aSeekAcrossAnUnwatchedAdBreakStopsThereAndNoneRunsWhileTheAdShows() {
        val seeks = mutableListOf<Long>()
        val errors = mutableListOf<SeekError>()
        val controller = Gt12Controller()
        controller.setStateProvider(object : Gt12Controller.StateProvider {
            override fun isPlaying(stream: Playable) = true
            // Position 10 000 lies before both breaks, so the seek to 200 000 crosses both of
            // them.
            override fun getPosition() = 10_000L
        })
        controller.setListener(object : Gt12Controller.Listener {
            override fun onLabelSelected(label: Gt12Label) = Unit
            override fun onStreamChanged(stream: Playable) = Unit
            override fun onSeekRequested(time: Long) { seeks += time }
            override fun onPlaybackRequested(channelId: String, duration: Long) = Unit
            override fun onSeekError(reason: SeekError) { errors += reason }
        })
        controller.setPlayable(stream)
        controller.start()

        controller.seekTo(200_000, back = false, force = false) // the watched break at 20 s is passed, the one at 60 s plays
        assertTrue(controller.isAdShowing)
        // While the ad shows, this forward seek reaches the listener only as a
        // FASTFORWARD_NOT_ALLOWED error, never as a seek.
        controller.seekTo(300_000, back = false, force = false) // refused while the ad shows
        controller.reset()
        // After reset, the backward seek to 5 000 is expected to reach the listener unchanged.
        controller.seekTo(5_000, back = true, force = false)
        // Two seeks arrived: the stop at the ad break and the backward one; 200 000 and 300 000
        // never reached the listener.
        assertEquals(listOf(60_000L, 5_000L), seeks)
        assertEquals(listOf(SeekError.FASTFORWARD_NOT_ALLOWED), errors)

        // The validator's requests carry this same stream object, so switching the flag here
        // changes what they are judged against.
        stream.streamInfo.isForwardSeekingAllowed = false
        val validator = SeekValidator()
        // With forward seeking off, a request whose first flag is false is rejected, while one
        // whose first flag is true returns the Accepted singleton.
        assertTrue(validator.validate(SeekValidator.Request(stream, false, false, false)) is SeekValidator.Result.Rejected)
        assertSame(SeekValidator.Result.Accepted, validator.validate(SeekValidator.Request(stream, true, false, false)))
    }
}

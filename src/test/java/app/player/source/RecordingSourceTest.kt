/*
 * Checks the recording playable that RecordingSource.Factory builds from a stream info with two
 * watch URLs and a recording info. The first test reads the flags given to the factory and the
 * values that a copy with new offsets keeps or changes. The second test checks which watch URL a
 * low bitrate picks.
 */
package app.player.source

import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.NielsenTrackerInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchUrl
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.core.views.Gt12ViewInfo
import com.lanvonex.core.views.pausead.PauseAdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RecordingSourceTest {
    private val recording = RecordingInfo(7, "ard", 0, 3_600_000, 42, "News", null, null, false, null, null, 0, false, true, null)
    private val streamInfo = StreamInfo().apply {
        // The URLs are listed from bitrate 8000 down to 2000. The low bitrate test expects the
        // last entry, the sd URL.
        watchUrlList = mutableListOf(WatchUrl("https://cdn.invalid/hd", null, 8000), WatchUrl("https://cdn.invalid/sd", null, 2000))
    }
    /**
     * Created with restartable true, playable false and encrypted true. The asserts below expect
     * isRestartable true, isPlaying false and isSeekable false.
     */
    private val source = RecordingSource.Factory().create(
        streamInfo, StreamType.DASH, Gt12ViewInfo(false, PauseAdType.None, false, Gt12Label(0, ""), false), null,
        restartable = true, playable = false, recordingInfo = recording, sessionId = "s1", isEncrypted = true,
        nielsenTrackerInfo = NielsenTrackerInfo(null, null),
    )

    @Test
    fun flagsReachPlayableAndSurviveCopies() {
        assertTrue(source.isEncrypted)
        assertFalse(source.isPlaying)
        assertTrue(source.isRestartable)
        assertFalse(source.isSeekable)
        // castStreamType is UNKNOWN even though the source was created with DASH.
        assertEquals(StreamType.UNKNOWN, source.castStreamType)

        // The copy reports isLive true and keeps both the encryption flag and the same content.
        // Its programId is the session id s1 that was passed to the factory.
        val copy = source.copyWithOffsets(true, false, 5_000)
        assertTrue(copy.isLive && copy.isEncrypted && copy.isSameContent(source))
        assertEquals("s1", copy.programId)
        assertEquals(Tracking.Screen.PLAYER, copy.trackingObject)
        // The offset of 5000 given to the copy comes back as the watch intent's start position
        // after padding.
        assertEquals(5_000L, (copy.createWatchIntentParams() as RecordingWatchIntentParams).startPositionAfterPadding)
    }

    @Test
    fun lowBitrateTakesTheLastWatchUrl() {
        // With URLs ordered high to low, LOW resolves to the 2000 entry at the end of the list.
        assertEquals("https://cdn.invalid/sd", source.selectWatchUrl(Bitrate.LOW)?.url)
    }
}

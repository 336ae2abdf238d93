/*
 * Checks ProgramInfoHelper's replay, live, streamable and recording-expiry decisions for programs
 * placed relative to the current time. Each helper gets its own session manager, whose session
 * info sets the replay right. It also gets a ChannelField whose quality provider returns one HD
 * quality with the chosen availability, and feature flags that answer every flag with its default.
 * Replay is toggled at three levels: the session, the channel's recording flag and the program's
 * replay-until time and blackout. Liveness and streamability depend on the program's start and end
 * and on the quality's availability.
 */
package com.lanvonex.core.util

import org.robolectric.RuntimeEnvironment
import app.featureflags.FeatureFlags
import flags.FeatureFlag
import channel.ChannelData
import channel.ChannelField
import channel.ChannelQualityProvider
import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.CreditsInfoJson
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings

@RunWith(RobolectricTestRunner::class)
class ProgramInfoHelperTest {
    /**
     * Captured once per test instance; program times are whole-hour offsets from it, so a few
     * milliseconds of run time do not carry them across a boundary.
     */
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L

    private fun helper(replay: Boolean, available: Availability = Availability.AVAILABLE): ProgramInfoHelper {
        val session = ZSessionManager.create(RuntimeEnvironment.getApplication(), SdkConfig(false),
            ApiSettings("http://127.0.0.1/"), OkHttpClient())
        // Only replay and recording eligibility are set on the session; isReplayEnabled is the
        // session-level replay right that the first test toggles.
        session.updateSessionInfo(ZSessionInfo(isReplayEnabled = replay, isRecordingEligible = true))
        // Availability is the only quality field that varies; PVR_ONLY makes a live program
        // unstreamable.
        val quality = Quality("hd", "logo", QualityLevel.HD, available, false, emptyList())
        val field = ChannelField(object : ChannelQualityProvider {
            override fun getQuality(channelData: ChannelData, recordingAllowed: Boolean) = quality
        })
        return ProgramInfoHelper(session, field, object : FeatureFlags {
            // Every flag answers with the default its caller passes in, so no feature is switched
            // on or off by these tests.
            override fun runCommand(command: (String) -> String) = ""
            override fun isFeatureEnabled(feature: FeatureFlag, default: Boolean) = default
        })
    }

    /**
     * Only the recording flag varies; it is the channel-level right that the replay checks read.
     */
    private fun channel(recording: Boolean) = ChannelData(Channel(1, "One", "one", recording, "g", -1, 1, false))

    /**
     * Builds a program from its start, end, replay-until time and blackout flag, with the duration
     * passed as end minus start.
     */
    private fun program(start: Long, end: Long, replayUntil: Long, blackout: Boolean = false) = ProgramInfo(
        1, "t", null, start, end, "one", null, null, blackout, null, null, null, null, CreditsInfoJson(null), null,
        0, false, true, null, null, null, false, false, end - start, null, null, replayUntil, -1, false, emptyList(), null,
    )

    @Test
    fun replayNeedsSessionRightChannelCatchupAnOpenWindowAndNoBlackout() {
        // This program ended an hour ago and its replay stays open for another hour; each
        // following line drops one of the conditions in turn.
        val past = program(now - 2 * hour, now - hour, now + hour)
        assertTrue(helper(replay = true).isReplayable(channel(true), past))
        assertFalse(helper(replay = false).isReplayable(channel(true), past))
        assertFalse(helper(replay = true).isReplayable(channel(false), past))
        // A replay-until time one millisecond in the past closes the window even though every
        // other condition allows replay.
        assertFalse(helper(replay = true).isReplayable(channel(true), program(now - 2 * hour, now - hour, now - 1)))
        assertFalse(helper(replay = true).isReplayable(channel(true), program(now - 2 * hour, now - hour, now + hour, true)))
    }

    @Test
    fun liveProgramsStreamOnlyOnAvailableChannelsAndRecordingsExpire() {
        // The program started an hour ago and ends in an hour, so it is live now.
        val live = program(now - hour, now + hour, -1)
        assertTrue(helper(replay = false).isLiveNow(live))
        // A channel without the recording flag still streams a live program when its quality is
        // available.
        assertTrue(helper(replay = false).isStreamable(channel(false), live))
        assertFalse(helper(replay = false, available = Availability.PVR_ONLY).isStreamable(channel(false), live))
        // A program that starts an hour from now is not live yet.
        assertFalse(helper(replay = false).isLiveNow(program(now + hour, now + 2 * hour, -1)))
        fun recording(expiration: String?) =
            RecordingInfo(1, "one", 0, 1, 1, "t", null, null, false, null, null, 0, false, true, expiration)
        // An expiry in the past makes the recording unavailable, while a far-future expiry or text
        // that is not a timestamp leaves it available.
        assertTrue(helper(replay = false).isRecordingUnavailable(recording("2000-01-01T00:00:00Z")))
        assertFalse(helper(replay = false).isRecordingUnavailable(recording("2999-01-01T00:00:00Z")))
        assertFalse(helper(replay = false).isRecordingUnavailable(recording("soon")))
    }
}

/*
 * Checks when PlayerPresenter restarts what plays: on a stream-properties report, and after the
 * timeshift edge delay. The presenter gets an ApiClient whose currentPlayable the test sets, a
 * SimpleTimer, and two objects allocated without running constructors. Its watch intent handler,
 * view and player controls are proxies that append each call, with its arguments, to calls. Each
 * test reads that shared log in order, so the sequence of view, player and handler calls is part
 * of what is checked.
 */
package com.lanvonex.core.views

import android.os.Looper
import channel.ChannelField
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.AppSettings
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.tracking.Tracking
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlayerControls
import settings.TimeshiftSettings
import java.lang.reflect.Proxy
import java.time.Duration

/** The player presenter's restarts: a stream-properties report and the timeshift edge replay what plays. */
@RunWith(RobolectricTestRunner::class)
class PlayerPresenterTest {
    /**
     * Holds one entry per proxied call: the method name, followed by its arguments comma-separated
     * in parentheses when there are any.
     */
    private val calls = mutableListOf<String>()

    /**
     * Proxies any interface; boolean methods answer false, long methods answer 0 and everything
     * else answers null, so no method needs its own answer.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(",", "(", ")") ?: "")
        when (m.returnType) { Boolean::class.javaPrimitiveType -> false; Long::class.javaPrimitiveType -> 0L; else -> null }
    } as T

    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    private val watchManager = ApiClient()
    /**
     * The watch intent handler is set right away, so every restart in both tests is recorded.
     */
    private val presenter = PlayerPresenter(watchManager, SimpleTimer(), unused(AppSettings::class.java), unused(ChannelField::class.java))
        .also { it.setWatchIntentHandler(recorder()) }

    /**
     * Builds a live, auto-playing playable for one channel; only the cid and the skipConfirmation
     * flag carried on its watch intent params vary.
     */
    private fun live(cid: String, skipConfirmation: Boolean) = object : Playable(StreamInfo(), StreamType.DASH, StreamType.DASH, contentId = cid, isPlaying = false, isSeekable = false) {
        override val title: String? = null
        override val channelName = cid
        override val isOnDemand = false
        override val programId: String? = null
        override val isAutoPlay = true
        // Returns itself for any offsets, and isSameContent never matches other content.
        override fun copyWithOffsets(startOver: Boolean, restartable: Boolean, bookBookmark: Long) = this
        override fun setSessionId(sessionId: String?) {}
        override fun createWatchIntentParams(referrerProgramId: Long?) = LiveWatchIntentParams(cid, null).also { it.skipConfirmation = skipConfirmation }
        // Program info never arrives, so no EPG lookup completes during the test.
        override fun fetchProgramInfoAt(epgRepository: EpgRepository, offset: Long) = Single.never<ProgramBaseInfo>()
        override fun isSameContent(playable: Playable?) = false
    }

    /** Nothing plays: no restart; a live channel: asked again on a clear stream, screen S standing in for no tracking. */
    @Test
    fun aStreamPropertiesReportReplaysTheLiveChannelOnAClearStream() {
        presenter.onStreamProperties(null)
        assertEquals(emptyList<String>(), calls)

        // The presenter reads what is playing from the ApiClient's currentPlayable.
        watchManager.currentPlayable = live("one", skipConfirmation = true)
        presenter.onStreamProperties(null)
        // Both trailing flags are true here; in the edge test below they are false, where the
        // playable has skipConfirmation false and no screen is passed.
        assertEquals(listOf("onLiveWatchIntentParams(one,${Tracking.Screen.S},true,true)"), calls)
    }

    /** At the timeshift edge the player pauses; once the edge delay is over with nothing playing, the channel starts again. */
    @Test
    fun theTimeshiftEdgePausesThenRestartsTheStoppedChannel() {
        // View and player controls are proxies as well, so their calls join the same log as the
        // handler's.
        presenter.attachView(recorder())
        presenter.setPlayerControl(recorder<PlayerControls>())
        watchManager.currentPlayable = live("two", skipConfirmation = false)
        // Clears the calls made while attaching, so only the edge sequence is compared.
        calls.clear()

        // With a 500 ms edge delay the presenter pauses at once and schedules the restart on the
        // main looper.
        presenter.onSettingsChanged(TimeshiftSettings(edgeDelayMillis = 500))
        assertEquals(listOf("pause"), calls)
        // Advancing the looper clock by exactly the delay runs the scheduled restart; the player
        // proxy reports that nothing is playing, because its boolean methods answer false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // showLoading on the view comes before the new watch intent for channel two.
        assertEquals(listOf("pause", "showLoading", "onLiveWatchIntentParams(two,null,false,false)"), calls)
    }
}

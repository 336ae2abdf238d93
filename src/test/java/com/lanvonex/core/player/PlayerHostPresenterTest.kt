/*
 * Drives PlayerHostPresenter with hand-made WatchIntents while a PlayerView2 proxy records every
 * view call, so assertions compare the exact ordered list of calls. ApiClient, used as the watch
 * manager, and ChannelListState are real objects the test can read back; collaborators the tested
 * paths do not use come from unused. Rx io and computation schedulers are switched to trampoline,
 * and settle drains the Robolectric main looper before each check. The one test runs a success, a
 * failure and a resume in that order, so the resume sees the playable stored by the first step.
 */
package com.lanvonex.core.player

import android.os.Looper
import app.player.source.ReplayPlayable
import channellist.ChannelListState
import com.lanvonex.core.AppSettings
import com.lanvonex.core.ResumeUseCase
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.channel.RestoreSelectedChannelUseCase
import com.lanvonex.core.component.language.LanguageNamesUseCase
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.model.watchintent.WatchIntentFactory
import com.lanvonex.core.player.tracking.PlaybackTracker
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.PendingTracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.playbacksdk.media.StreamProperties
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replay.ReplayAdHelper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlayerHostPresenterTest {
    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * Records each view call's name and first argument; isPlaying answers false and every other
     * call returns null.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerView2::class.java)) { _, m, args ->
        calls += m.name to args?.firstOrNull()
        if (m.name == "isPlaying") false else null
    } as PlayerView2
    private val watchManager = ApiClient()
    private val channels = ChannelListState()

    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T {
        if (type.isInterface) return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> false } as T
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    private val presenter = PlayerHostPresenter(
        watchManager, unused(WatchIntentFactory::class.java), unused(CastWrapper::class.java),
        ResumeUseCase(watchManager, channels), RestoreSelectedChannelUseCase(channels), TrackingDispatcher(emptySet()),
        PendingTracking(TrackingDispatcher(emptySet())), LanguageNamesUseCase(unused(ZapiService2::class.java)),
        unused(PlaybackTracker::class.java), unused(ReplayAdHelper::class.java), unused(AppSettings::class.java),
        unused(StreamStartupTracker::class.java),
    ).also { it.attachView(view) }

    /**
     * The intent's execute returns the given Single, copyWithPin returns the same intent, and the
     * intent is always zappable.
     */
    private fun intent(result: Single<Playable>) = object : WatchIntent(unused(StreamProperties::class.java), false, null, null) {
        override fun execute() = result
        override fun copyWithPin(pin: String) = this
        override fun getChannelId(): String? = null
        override fun isContentZappable() = true
    }

    private fun settle() {
        // A short sleep before idling the main looper gives work on other threads time to post to
        // it.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun aReadyWatchIntentPlaysAndAFailedOneShowsItsErrorAndResumeShowsTheHeldStream() {
        // Trampoline runs io and computation work on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val playable = unused(ReplayPlayable::class.java)

        presenter.observeWatchIntent(intent(Single.just(playable)))
        settle()
        assertEquals(listOf<Pair<String, Any?>>("showPlayerState" to playable), calls)
        // The watch manager keeps holding this playable, and resumeStream shows it again below.
        assertSame(playable, watchManager.currentPlayable)

        // A backend refusal that a retry cannot mend puts the player to idle before the error.
        calls.clear()
        val refused = ZapiException(403, 1, "refused", null, null, null)
        // The refusal is wrapped in a CompositeException, yet the view receives the inner
        // ZapiException itself.
        presenter.observeWatchIntent(intent(Single.error(CompositeException(refused))))
        settle()
        assertEquals(listOf<Pair<String, Any?>>("showPlaybackFeatures" to PlayerStateIdle, "showError" to refused), calls)

        // On resume the stream the watch manager still holds is shown again and its channel picked.
        calls.clear()
        // A cid is set first so the test can see resume overwrite it.
        channels.selectedCid = "old"
        presenter.resumeStream()
        settle()
        assertEquals(listOf("isPlaying", "showPlayerState", "hidePlayerControls"), calls.map { it.first })
        assertEquals(null, channels.selectedCid)
    }
}

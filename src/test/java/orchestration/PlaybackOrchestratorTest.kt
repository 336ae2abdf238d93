/*
 * Checks PlaybackOrchestrator's local path. A saved replay state is resumed once into a recording
 * PlayerControls proxy, and later resumes start nothing more. Stopping after local playback has
 * started calls the player's stop and clears ApiClient's current playable. Objects the local path
 * does not use are allocated without running their constructors.
 */
package orchestration

import app.player.source.ReplayPlayable
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlayerControls
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.views.Gt12ViewInfo
import com.lanvonex.mobile.cast.MobileCastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.lang.reflect.Proxy

class PlaybackOrchestratorTest {
    /**
     * Each entry holds the method name followed by its arguments, so the call to load reads
     * ["load", playable, …].
     */
    private val calls = mutableListOf<List<Any?>>()
    private val localPlayer = Proxy.newProxyInstance(PlayerControls::class.java.classLoader, arrayOf(PlayerControls::class.java)) { _, method, args ->
        calls.add(listOf(method.name) + (args?.toList() ?: emptyList()))
        // Boolean methods answer false and all others null, so the orchestrator sees a player that
        // reports nothing.
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as PlayerControls
    /**
     * ApiClient takes the role of the watch manager; the test reads its currentPlayable to see
     * what is playing.
     */
    private val watchManager = ApiClient()

    /** An instance without constructor: the local paths never reach the cast manager. */
    private fun <T> bare(type: Class<T>): T {
        // allocateInstance on sun.misc.Unsafe creates the object without calling any constructor,
        // so all its fields keep default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return type.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type))
    }

    @Test
    fun localPlaybackOfAStoppedViewResumesWhereItStoodAndStopStopsTheLocalPlayer() {
        val orchestrator = PlaybackOrchestrator(watchManager, localPlayer, bare(MobileCastManager::class.java))
        val replay = ReplayPlayable(
            StreamInfo(), StreamType.DASH, bare(Gt12ViewInfo::class.java), StreamType.DASH, false, null, false, null, null, 0,
            null, false, true, bare(ProgramInfo::class.java), false, null, null, true, true, false, null, null,
        )

        // The stored position of 42,000 shows up unchanged as the fifth item of the single load
        // call.
        orchestrator.saveState(replay, 42_000L, false)
        orchestrator.onResume()
        assertSame(replay, watchManager.currentPlayable)
        // Resuming sets the playable as current and issues exactly one load with these arguments.
        assertEquals(listOf("load", replay, false, false, 42_000L, null), calls.single())

        // Resumed once: nothing is pending any more, and a later resume starts nothing.
        orchestrator.resetState()
        assertFalse(orchestrator.hasPendingPlayback())
        orchestrator.onResume()
        // Still one call: the second resume loaded nothing.
        assertEquals(1, calls.size)

        // The local start is reported first, so stop addresses the local player rather than the
        // cast path.
        orchestrator.onLocalPlaybackStarted()
        orchestrator.stop()
        assertEquals("stop", calls.last()[0])
        assertNull(watchManager.currentPlayable)
    }
}

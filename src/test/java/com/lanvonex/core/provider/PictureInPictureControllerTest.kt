/*
 * Checks that PictureInPictureController.enterPipMode succeeds only when an activity is attached,
 * the picture-in-picture system feature is present and the player reports itself active. Playback
 * state comes from a proxy PlayerControls that reads the mutable playing field. The feature is
 * toggled through Robolectric's package manager shadow, so each condition can be flipped on its
 * own between calls.
 */
package com.lanvonex.core.provider

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import app.ui.ResourceStringsFactory
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.player.PlayerControls
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PictureInPictureControllerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Read by the proxy on each isActive call, so a change takes effect on the next enterPipMode
     * call.
     */
    private var playing = false
    /**
     * Any PlayerControls method other than isActive and isCasting throws, so the test fails if the
     * controller starts calling anything else.
     */
    private val player = Proxy.newProxyInstance(PlayerControls::class.java.classLoader, arrayOf(PlayerControls::class.java)) { _, method, _ ->
        when (method.name) {
            "isActive" -> playing
            "isCasting" -> false
            else -> error("unexpected ${method.name}")
        }
    } as PlayerControls
    private val controller = PictureInPictureController(
        AndroidOsProvider(), player,
        AppSettings(context.getSharedPreferences("pip", Context.MODE_PRIVATE), null, null, null),
        ResourceStringsFactory.provideStrings(context.resources, null), IconProvider(), IntentFactory(null), context
    )

    @Test
    fun entersPipOnlyWithAnActivityTheSystemFeatureAndPlayback() {
        playing = true
        // Playback is on but no activity is attached yet, so entering must fail.
        assertFalse(controller.enterPipMode())
        controller.attachActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false)
        // An activity is now attached, but with the system feature switched off entering still
        // fails.
        assertFalse(controller.enterPipMode())
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        playing = false
        // With every other condition met, a stopped player still blocks entry.
        assertFalse(controller.enterPipMode())
        playing = true
        assertTrue(controller.enterPipMode())
        assertTrue(controller.isInPipMode())
    }
}

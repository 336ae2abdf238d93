/*
 * Builds a real PlayerControlsViewStateMapper from real parts in the Robolectric app. These are a
 * ZSessionManager whose session info sets whether replay is enabled, a ProgramInfoHelper with one
 * fixed quality and flags that echo their defaults, and a PictureInPictureController around a
 * proxy player. Between the two mappers only the session's replay flag differs. One test checks
 * the view state the mapper gives for two sets of eleven plain arguments. The other checks the
 * control mode label for each replay setting.
 */
package com.lanvonex.core.component.player

import android.content.Context
import app.featureflags.FeatureFlags
import app.ui.ResourceStringsFactory
import app.ui.TimeProvider
import channel.ChannelData
import channel.ChannelField
import channel.ChannelQualityProvider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.StringIds
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.Availability
import com.lanvonex.core.player.PlayerControls
import com.lanvonex.core.provider.IconProvider
import com.lanvonex.core.provider.IntentFactory
import com.lanvonex.core.provider.PictureInPictureController
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import com.lanvonex.zsessionmanager.model.ZSessionInfo.ZReplayAvailability
import flags.FeatureFlag
import gt12.Gt12AdMarkersEligibility
import gt12.Gt12FeatureFlag
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlayerControlsViewStateMapperTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * replayAllowed is the only input that changes between the mappers the tests build.
     */
    private fun mapper(replayAllowed: Boolean): PlayerControlsViewStateMapper {
        val session = ZSessionManager.create(context, SdkConfig(false), ApiSettings("http://127.0.0.1/"), OkHttpClient())
        // Replay availability is AVAILABLE in every build, so isReplayEnabled alone decides the
        // label.
        session.updateSessionInfo(ZSessionInfo(isReplayEnabled = replayAllowed, replayAvailability = ZReplayAvailability.AVAILABLE))
        val quality = Quality("hd", "logo", QualityLevel.HD, Availability.AVAILABLE, false, emptyList())
        // The quality provider returns the same HD quality for any channel and recording
        // permission.
        val helper = ProgramInfoHelper(session, ChannelField(object : ChannelQualityProvider {
            override fun getQuality(channelData: ChannelData, recordingAllowed: Boolean) = quality
        }), object : FeatureFlags {
            override fun runCommand(command: (String) -> String) = ""
            // Every feature is reported at the caller's default.
            override fun isFeatureEnabled(feature: FeatureFlag, default: Boolean) = default
        })
        // Every PlayerControls method called through this proxy answers false.
        val player = Proxy.newProxyInstance(PlayerControls::class.java.classLoader, arrayOf(PlayerControls::class.java)) { _, _, _ -> false } as PlayerControls
        val strings = ResourceStringsFactory.provideStrings(context.resources, null)
        val pip = PictureInPictureController(AndroidOsProvider(), player,
            AppSettings(context.getSharedPreferences("pip", Context.MODE_PRIVATE), null, null, null), strings, IconProvider(),
            IntentFactory::class.java.declaredConstructors.single().apply { isAccessible = true }.newInstance(null) as IntentFactory, context)
        return PlayerControlsViewStateMapper(helper, strings, pip, TimeProvider(), Gt12AdMarkersEligibility(Gt12FeatureFlag(false)))
    }

    @Test
    fun adInFullscreenHidesEverythingAndNoPlayableKeepsTitleAndLoading() {
        val mapper = mapper(replayAllowed = true)
        // With the seventh and ninth flags true and every nullable input null, the mapper returns
        // PlayerControlsViewState() with all defaults.
        assertEquals(PlayerControlsViewState(),
            mapper.createViewState(null, null, null, null, null, false, true, false, true, false, false))
        // With every flag false, the result differs from the defaults only in showOnlyTitle and
        // loading being false.
        assertEquals(PlayerControlsViewState(showOnlyTitle = false, loading = false),
            mapper.createViewState(null, null, null, null, null, false, false, false, false, false, false))
    }

    @Test
    fun restartLabelSaysWhenTheSessionMayNotRestart() {
        // Both calls pass nulls. The label is the not-allowed string when the session disables
        // replay, and the default string when it enables it.
        assertEquals(context.getString(StringIds.restartNotAllowedLabel), mapper(replayAllowed = false).getControlModeLabel(null, null))
        assertEquals(context.getString(StringIds.defaultLabel), mapper(replayAllowed = true).getControlModeLabel(null, null))
    }
}

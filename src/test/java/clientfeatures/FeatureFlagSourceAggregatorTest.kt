/*
 * Builds a ResolvingFeatureFlags over one FeatureFlagSourceAggregator, which reads a
 * ZSessionManager, a client-params source and an LPVR data source. It then checks that flag
 * answers change as session info is pushed into that manager. The same session object feeds the
 * aggregator and the later SessionInfoProvider, so each updateSessionInfo call is seen by both.
 */
package clientfeatures

import app.featureflags.ResolvingFeatureFlags
import app.session.SessionInfoProvider
import clientparams.ClientParamsDataSource
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import flags.FeatureFlag
import lpvr.LpvrSessionDataSourceImpl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings
import variantstate.VariantState

@RunWith(RobolectricTestRunner::class)
class FeatureFlagSourceAggregatorTest {

    @Test
    fun localRecordingsAndVodSubscriptionFollowTheSession() {
        val session = ZSessionManager.create(RuntimeEnvironment.getApplication(), SdkConfig(false),
            ApiSettings("http://127.0.0.1/"), OkHttpClient())
        // Client params return VariantState(false, false) on every call, so any change in the
        // answers below comes from the session updates.
        val clientParams = object : ClientParamsDataSource { override fun map() = VariantState(false, false) }
        val flags = ResolvingFeatureFlags(listOf(
            FeatureFlagSourceAggregator(SessionInfoProvider(session), clientParams, LpvrSessionDataSourceImpl(session))))

        // LocalRecordings comes back false even though true is passed as the default, before any
        // session info has been set.
        assertFalse(flags.isFeatureEnabled(FeatureFlag.LocalRecordings, true))
        assertTrue(flags.isFeatureEnabled(FeatureFlag.VOD_SUBSCRIPTION, true)) // no session: the default
        assertTrue(flags.isFeatureEnabled(FeatureFlag.Tunneling, true)) // not a client feature

        // Eligible for local recording but not for VOD: both answers now go against the defaults
        // passed, the reverse of the first two checks.
        session.updateSessionInfo(ZSessionInfo(isLocalRecordingEligible = true, isVodEligible = false))
        assertTrue(flags.isFeatureEnabled(FeatureFlag.LocalRecordings, false))
        assertFalse(flags.isFeatureEnabled(FeatureFlag.VOD_SUBSCRIPTION, true))

        session.updateSessionInfo(ZSessionInfo(replayStartTimeMillis = 1_000L, recordingStartTimeMillis = 2_000L))
        // With replay at 1000 ms and recording at 2000 ms, recordingEarliestStartTime takes the
        // recording value, 2000. A fresh SessionInfoProvider over the same session sees the
        // update.
        assertEquals(2_000L, SessionInfoProvider(session).getSessionInfo().recordingEarliestStartTime)
    }
}

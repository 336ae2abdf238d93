/*
 * Builds the activity DI module around a Robolectric FragmentActivity and checks the in-app
 * message manager it provides. The manager is given a tenant-based action type provider, a tracker
 * that collects events into a list, a minimum view count of 2 and a bridge repository that always
 * answers Success. The test walks one message through shouldShow and onShown until that count is
 * reached, then actions it. Finally it checks the single tracked event and the module's context
 * and fragment manager.
 */
package app.di.graph

import analytics.AnalyticsEvent
import analytics.events.TrackerRegistry
import analytics.payload.Event
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import tenants.TenantsPrefs
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository
import com.lanvonex.in_app_messaging.data.InAppMessagingData
import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tracking.Tracker

@RunWith(RobolectricTestRunner::class)
class ActivityModuleTest {

    @Test
    fun inAppMessageShowsUntilSeenTheConfiguredTimesAndTheAnswerIsTracked() = runBlocking {
        // Registers the Tracker class in the global tracker registry before any module or manager
        // is built; the component test does the same before its own build.
        TrackerRegistry.setPaTrackers(Tracker::class)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val module = ActivityModule(activity)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The tenant config reads the default shared preferences of this activity. The
        // provideActionTypeProvider call below depends on this config.
        val tenant = DefaultTenantConfig(AppSettings(prefs, null, null, null), TenantsPrefs(prefs, activity))
        val tracked = mutableListOf<AnalyticsEvent>()
        val manager = module.provideInAppMessageManager(activity, module.provideActionTypeProvider(tenant),
            object : Tracker { override fun track(event: AnalyticsEvent) { tracked += event } },
            InAppMessagingData(minimumViewCount = 2),
            object : BridgeTrackerRepository {
                override suspend fun sendTrackingEvent(event: Event) = BridgeTrackerRepository.SendResult.Success
            })
        // An OPEN_URL message with no link target, so onShown reports NONE as the action to
        // perform.
        val message = InAppMessage("m1", "t", "b", null, InAppMessageActionType.OPEN_URL, "Go", null, false)

        assertTrue(manager.shouldShow(message))
        assertEquals(InAppMessageActionType.NONE, manager.onShown(message)) // a link without a target does nothing
        assertTrue(manager.shouldShow(message))
        manager.onShown(message)
        // Two onShown calls have now reached the configured minimum, so the message is no longer
        // offered.
        assertFalse(manager.shouldShow(message))
        manager.onActioned(message)
        // Across two views and one action, exactly one event is tracked, and it is named
        // IN_APP_MESSAGE_VIEW.
        assertEquals("IN_APP_MESSAGE_VIEW", tracked.single().name)
        // The module hands back the very activity it was built with as its context, together with
        // that activity's support fragment manager.
        assertTrue(module.getContext() === activity && module.getFragmentManager() === activity.supportFragmentManager)
    }
}

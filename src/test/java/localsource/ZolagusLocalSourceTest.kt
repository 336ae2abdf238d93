/*
 * Checks ZolagusLocalSource against a real ZolagusDatabase. Two events are tracked, and a
 * timestamp is taken between them. Reads over the whole range and over the later window are then
 * mapped back to LorsaRexEvents. Finally the test checks how many rows the DAO still holds.
 */
package localsource

import analytics.AnalyticsEvent
import analytics.AnalyticsParamsEncoder
import com.lanvonex.ztracker.zolagus.pa.PaParams
import com.lanvonex.ztracker.zolagus.pa.internal.LorsaRexEvent
import context.ContextProvider
import database.ZolagusDatabase
import kotlinx.serialization.json.Json
import mapping.ParametersProvider
import mapping.ZolagusEventMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import trackerlogging.ZTrackerLogger
import trackerlogging.create

@RunWith(RobolectricTestRunner::class)
class ZolagusLocalSourceTest {
    /** The app's codec: stored as JSON, only the known keys read back. */
    private val codec = AnalyticsParamsEncoder(Json)

    @Test
    fun storedEventsComeBackPerWindowAndOlderOnesAreDropped() {
        val params = PaParams(7, "1.0", "device-1", "agent", "uuid-1", "s1")
        val provider = ParametersProvider()
        // The database is created on the Robolectric application, so each test run starts from
        // that environment's storage.
        val dao = ZolagusDatabase.create(ContextProvider(RuntimeEnvironment.getApplication())).zolagusDao()
        val source = ZolagusLocalSource(
            ZolagusEventMapper(params, codec, provider), ZolagusEventEntityMapper(params, codec, provider), dao, ZTrackerLogger.create()
        )

        source.track(AnalyticsEvent("PAGE_OPEN", emptyList(), mapOf("page_name" to "guide")))
        // The sleeps on both sides make the first event's time fall before between and the
        // second's at or after it.
        Thread.sleep(5)
        val between = System.currentTimeMillis()
        Thread.sleep(5)
        source.track(AnalyticsEvent("APP_OPEN", emptyList()))
        // One millisecond past now, so the window still holds an event stamped in the current
        // millisecond.
        val end = System.currentTimeMillis() + 1

        val all = source.getEvents(0, end).map { it as LorsaRexEvent }
        // pageName comes from the page_name parameter and is null when the event has none.
        assertEquals(listOf("PAGE_OPEN" to "guide", "APP_OPEN" to null), all.map { it.type to it.pageName })
        assertEquals(listOf("APP_OPEN"), source.getEvents(between, end).map { (it as LorsaRexEvent).type })
        // After the two reads only one stored row is left, so reading the later window removed the
        // earlier event.
        assertEquals(1, dao.eventsBetween(0, end).size)
    }
}

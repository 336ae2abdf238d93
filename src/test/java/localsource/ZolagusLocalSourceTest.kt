package localsource

import analytics.AnalyticsEvent
import com.lanvonex.ztracker.zolagus.pa.PaParams
import com.lanvonex.ztracker.zolagus.pa.internal.LorsaRexEvent
import context.ContextProvider
import database.ZolagusDatabase
import mapping.EventParamsCodec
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
    private object Codec : EventParamsCodec {
        override fun encodeParams(params: Map<String, String>) = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        override fun decodeParams(jsonStr: String) = jsonStr.split("&").filter { it.isNotEmpty() }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
    }

    @Test
    fun storedEventsComeBackPerWindowAndOlderOnesAreDropped() {
        val params = PaParams(7, "1.0", "device-1", "agent", "uuid-1", "s1")
        val provider = ParametersProvider()
        val dao = ZolagusDatabase.create(ContextProvider(RuntimeEnvironment.getApplication())).zolagusDao()
        val source = ZolagusLocalSource(
            ZolagusEventMapper(params, Codec, provider), ZolagusEventEntityMapper(params, Codec, provider), dao, ZTrackerLogger.create()
        )

        source.track(AnalyticsEvent("PAGE_OPEN", emptyList(), mapOf("page_name" to "guide")))
        Thread.sleep(5)
        val between = System.currentTimeMillis()
        Thread.sleep(5)
        source.track(AnalyticsEvent("APP_OPEN", emptyList()))
        val end = System.currentTimeMillis() + 1

        val all = source.getEvents(0, end).map { it as LorsaRexEvent }
        assertEquals(listOf("PAGE_OPEN" to "guide", "APP_OPEN" to null), all.map { it.type to it.pageName })
        assertEquals(listOf("APP_OPEN"), source.getEvents(between, end).map { (it as LorsaRexEvent).type })
        assertEquals(1, dao.eventsBetween(0, end).size)
    }
}

/*
 * Tests channel search over a Robolectric content provider filled with five channels of one group.
 * The channels are synced into the database, read back through a cursor mapper, given logo URLs
 * from a session and quality provider, and matched against each query. The asserts show that
 * matching ignores case, works on the title or the cid, and returns results in channel number
 * order. Unavailable and recordings-only channels are left out, and an empty query returns an
 * empty list.
 */
package app.search

import channel.ChannelData
import channel.ChannelField
import channel.ChannelQualityProviderImpl
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ChannelGroup
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.provider.ChannelContentProvider
import com.lanvonex.core.provider.ChannelContract
import com.lanvonex.core.provider.ChannelCursorMapper
import com.lanvonex.core.provider.ChannelDbHelper
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import connectivity.CacheWarmer
import json.GsonFactory
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkConfig
import search.result.TitleLink
import session.ZSessionManager
import settings.ApiSettings

@RunWith(RobolectricTestRunner::class)
class ChannelSearchProviderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each test channel has a single HD DASH quality whose logo is logo-<cid>. Its availability
     * decides whether search can return the channel.
     */
    private fun channel(cid: String, title: String, number: Int, availability: Availability) = Channel(0, title, cid, true, null, -1, number,
        false, mutableListOf(Quality("hd", "logo-$cid", QualityLevel.HD, availability, true, listOf(StreamType.DASH))))

    @Test
    fun findsSearchableChannelsByTitleOrCidInNumberOrder() {
        // The provider is created under the contract's authority before the sync, so the rows
        // written next have somewhere to go.
        Robolectric.buildContentProvider(ChannelContentProvider::class.java).create(ChannelContract.ChannelsContract.uri.authority!!)
        ChannelDbHelper.syncChannelGroups(context, listOf(ChannelGroup("main", mutableListOf(
            channel("zdf", "Sport Zwei", 2, Availability.AVAILABLE), channel("ard", "Das Erste", 1, Availability.AVAILABLE),
            channel("sport1", "Eins", 3, Availability.UNAVAILABLE), channel("arte", "Kultur", 4, Availability.AVAILABLE), channel("arx", "Archiv", 5, Availability.PVR_ONLY)))))
        val sessions = ZSessionManager.create(context, SdkConfig(false), ApiSettings("http://127.0.0.1/"), OkHttpClient())
        // Logo URLs for the results are built from this base URL.
        sessions.updateSessionInfo(ZSessionInfo(logoBaseUrl = "http://logos"))
        val warmer = CacheWarmer(context)
        val quality = ChannelQualityProviderImpl(warmer)
        // The warmer and the quality provider built from it are shared by the logo builder, the
        // channel field and the search provider.
        val provider = ChannelSearchProvider(context.contentResolver, ChannelCursorMapper(GsonFactory(), ChannelData.ChannelDataFactory()),
            ChannelLogoUrlBuilder(sessions, quality), warmer, ChannelField(quality))

        // "ar" matches the cids ard, arte and arx (recordings only); "sport" matches a title and a cid, but sport1 is unavailable
        val found = provider.search("AR").blockingGet()
        // The uppercase query still finds ard and arte, ordered by their numbers 1 and 4. arx is
        // PVR_ONLY and is not returned.
        assertEquals(listOf("Das Erste", "Kultur"), found.map { it.title })
        // A result's action is a TitleLink made of the channel title and its cid.
        assertEquals(TitleLink("Das Erste", "ard"), found[0].action)
        // zdf is found through its title Sport Zwei. sport1 matches by cid but is UNAVAILABLE, so
        // it is not returned.
        assertEquals(listOf("zdf"), provider.search("sport").blockingGet().map { it.channelData.cid })
        assertEquals(emptyList<Any>(), provider.search("").blockingGet())
    }
}

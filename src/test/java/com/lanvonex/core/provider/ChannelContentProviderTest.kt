/*
 * Writes channel groups and favourites through ChannelDbHelper into a ChannelContentProvider
 * registered with Robolectric, then reads them back through the content resolver and
 * ChannelCursorMapper. The provider is created under the contract's authority before any helper
 * call, since both the writes and the reads go through the application context. The test then
 * syncs a shorter list to check that stale channels are removed.
 */
package com.lanvonex.core.provider

import channel.ChannelData
import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ChannelGroup
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.StreamType
import json.GsonFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChannelContentProviderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a channel with one available HD quality offering only DASH; only cid and number vary,
     * and the title is the cid prefixed with T.
     */
    private fun channel(cid: String, number: Int) = Channel(0, "T$cid", cid, true, null, -1, number, false,
        mutableListOf(Quality("hd", "logo", QualityLevel.HD, Availability.AVAILABLE, true, listOf(StreamType.DASH))))

    /**
     * Reads every stored channel ordered by number ascending; the non-null assertion throws if the
     * provider returns no cursor.
     */
    private fun stored() = context.contentResolver.query(ChannelContract.ChannelsWithQualitiesContract.uri,
        ChannelContract.channelProjection, null, null, "number ASC")!!
        .use { ChannelCursorMapper(GsonFactory(), ChannelData.ChannelDataFactory()).readChannels(it) }

    @Test
    fun syncedChannelsAndFavouritesReadBackFromTheProvider() {
        // Registers the provider under the authority taken from the channels contract URI, so
        // resolver queries on that authority reach it.
        Robolectric.buildContentProvider(ChannelContentProvider::class.java)
            .create(ChannelContract.ChannelsContract.uri.authority!!)
        // Channel b, number 2, is listed before a, number 1, so the read-back order checks the
        // number sort rather than insertion order.
        ChannelDbHelper.syncChannelGroups(context, listOf(ChannelGroup("main", mutableListOf(channel("b", 2), channel("a", 1)))))
        ChannelDbHelper.updateFavorites(context, listOf("b"))

        val channels = stored()
        assertEquals(listOf("a", "b"), channels.map { it.cid })
        // Channel b, the only entry in the favourites list, reads back as 0, while a keeps the -1
        // it was built with.
        assertEquals(listOf(-1, 0), channels.map { it.favorite })
        assertEquals(listOf(StreamType.DASH), channels[0].channel.qualityList.single().streamTypeList)

        // a second sync drops channels the backend no longer lists
        ChannelDbHelper.syncChannelGroups(context, listOf(ChannelGroup("main", mutableListOf(channel("a", 1)))))
        assertEquals(listOf("a"), stored().map { it.cid })
    }
}

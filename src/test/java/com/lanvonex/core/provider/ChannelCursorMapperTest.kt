/*
 * Feeds ChannelCursorMapper a MatrixCursor shaped like joined channel-and-quality rows and checks
 * how readChannelGroups folds them. Rows sharing a cid become one channel carrying its qualities.
 * Channels are grouped by group_name in row order. A malformed stream_types value drops its
 * quality, and unknown stream type names are dropped from the list rather than failing.
 */
package com.lanvonex.core.provider

import android.database.MatrixCursor
import channel.ChannelData
import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.StreamType
import json.GsonFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelCursorMapperTest {
    /**
     * Each row holds the channel columns first and then one quality's columns, in the same order
     * that row() fills them.
     */
    private val columns = arrayOf("_id", "cid", "group_name", "channel_title", "recording", "favorite", "number",
        "is_gt12bv", "channel_id", "level", "stream_types", "title", "availability", "logo_token", "drm_required")

    /**
     * Only id, cid, group, level and stream types vary per row; recording is 1 and favourite is -1
     * in every row, and the number is derived from the id.
     */
    private fun row(id: Long, cid: String, group: String, level: String, types: String) =
        arrayOf<Any?>(id, cid, group, "Title $cid", 1, -1, id.toInt(), 0, cid, level, types, "q", "available", "logo", 1)

    @Test
    fun rowsOfOneChannelBecomeOneChannelWithItsQualitiesByGroup() {
        val cursor = MatrixCursor(columns).apply {
            // The first two rows share id 1 and cid a, so together they describe one channel with
            // two candidate qualities.
            addRow(row(1, "a", "main", "hd", "[\"DASH_WIDEVINE\",\"foo\"]"))
            addRow(row(1, "a", "main", "sd", "not json"))
            // An empty stream_types string still yields a quality, only with no stream types,
            // unlike the unparsable text above, which yields no quality at all.
            addRow(row(2, "b", "news", "sd", ""))
        }
        val groups = ChannelCursorMapper(GsonFactory(), ChannelData.ChannelDataFactory()).readChannelGroups(cursor)

        assertEquals(listOf("main", "news"), groups.map { it.groupName })
        val a = groups[0].channels.single().channel
        assertEquals("Title a", a.title)
        assertEquals(true, a.isRecordingAvailable)
        // the malformed stream_types row adds no quality; unknown stream types are dropped
        val quality = a.qualityList.single()
        assertEquals(QualityLevel.HD, quality.level)
        assertEquals(Availability.AVAILABLE, quality.availability)
        assertEquals(listOf(StreamType.DASH_WIDEVINE), quality.streamTypeList)
        assertEquals(emptyList<StreamType>(), groups[1].channels.single().channel.qualityList.single().streamTypeList)
    }
}

/*
 * Turns a joined channel cursor, one row per channel quality, into channel groups, and serializes
 * groups to JSON. readChannelGroups walks the rows once. It starts a Channel when the cid changes
 * and a group when the group name changes, and attaches each row's Quality to the current channel.
 * readChannels flattens that result, and toJson2 wraps the groups in a ChannelsResponseV2 for
 * Gson. Grouping depends on row order: the cursor must return a channel's rows together and a
 * group's channels together.
 */
package com.lanvonex.core.provider

import android.database.Cursor
import android.text.TextUtils
import channel.ChannelData
import channeldata.ChannelGroupData
import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ChannelGroup
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.service.response.ChannelsResponseV2
import java.util.Locale
import json.GsonFactory
import org.json.JSONArray
import org.json.JSONException

class ChannelCursorMapper(
    private val gsonHelper: GsonFactory,
    private val channelDataFactory: ChannelData.ChannelDataFactory,
) {

    private fun readChannel(channelCursor: Cursor): Channel {
        // Prefers channel_title when the cursor has it, because the plain title column also
        // carries the quality title that readQuality reads.
        val colIndex = if (channelCursor.getColumnIndex("channel_title") != -1) {
            channelCursor.getColumnIndex("channel_title")
        } else {
            channelCursor.getColumnIndex("title")
        }

        // getColumnIndexOrThrow throws IllegalArgumentException if any required column is missing.
        val channelId = channelCursor.getLong(channelCursor.getColumnIndexOrThrow("_id"))
        val title = channelCursor.getString(colIndex)
        val channelCid = channelCursor.getString(channelCursor.getColumnIndexOrThrow("cid"))
        // Only the value 1 counts as true; 0 or any other number is false.
        val isRecording = channelCursor.getInt(channelCursor.getColumnIndexOrThrow("recording")) == 1
        val groupName = channelCursor.getString(channelCursor.getColumnIndexOrThrow("group_name"))
        val favorite = channelCursor.getInt(channelCursor.getColumnIndexOrThrow("favorite"))
        val number = channelCursor.getInt(channelCursor.getColumnIndexOrThrow("number"))

        val isGt12bv = channelCursor.getInt(channelCursor.getColumnIndexOrThrow("is_gt12bv")) == 1

        return Channel(channelId,
            title,
            channelCid,
            isRecording,
            groupName,
            favorite,
            number,
            isGt12bv)
    }

    private fun readQuality(channelCursor: Cursor): Quality? {
        val logoToken = channelCursor.getString(channelCursor.getColumnIndexOrThrow("logo_token"))
        val drm = channelCursor.getInt(channelCursor.getColumnIndexOrThrow("drm_required")) == 1
        val level = QualityLevel.find(channelCursor.getString(channelCursor.getColumnIndexOrThrow("level")))

        val streamTypeString =
            channelCursor.getString(channelCursor.getColumnIndexOrThrow("stream_types"))

        val streamTypes: MutableList<StreamType> = ArrayList(8)
        // A null or empty stream_types value gives an empty list rather than a failure.
        if (!TextUtils.isEmpty(streamTypeString)) {
            try {
                val ar = JSONArray(streamTypeString)
                for (i in 0 until ar.length()) {
                    val streamType: StreamType =
                        StreamType.find(ar.getString(i).lowercase(Locale.US))
                    if (streamType !== StreamType.UNKNOWN) {
                        streamTypes.add(streamType)
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON discards the whole quality, but the caller still keeps the
                // channel.
                return null
            }
        }

        val qualityTitle = channelCursor.getString(channelCursor.getColumnIndexOrThrow("title"))
        val availability = Availability.find(channelCursor.getString(channelCursor.getColumnIndexOrThrow("availability")))

        val quality = Quality(
            qualityTitle,
            logoToken,
            level,
            availability,
            drm,
            streamTypes)
        return quality
    }

    fun readChannelGroups(channelCursor: Cursor?): List<ChannelGroupData> {
        val channelList = mutableListOf<ChannelGroupData>()

        // A null or empty cursor yields an empty list; the cursor is not closed here.
        if (channelCursor?.moveToFirst() == true) {
            var previousChannel: Channel? = null
            var previousChannelGroup: ChannelGroupData? = null
            do {
                val channelCid = channelCursor.getString(channelCursor.getColumnIndexOrThrow("cid"))
                // Example: rows (a, News), (a, News), (b, News), (c, Sports) give News[a with two
                // qualities, b] and Sports[c]. A cid or group that reappears after a different one
                // starts a new entry, so unsorted rows produce duplicates.
                if (previousChannel == null || previousChannel.cid != channelCid) {
                    previousChannel = readChannel(channelCursor)
                    if (previousChannelGroup == null || previousChannelGroup.groupName != previousChannel.groupName) {
                        previousChannelGroup = ChannelGroupData(previousChannel.groupName, mutableListOf())
                        channelList.add(previousChannelGroup)
                    }
                    previousChannelGroup.channels.add(channelDataFactory.create(previousChannel))
                }

                // Read for every row, including the first row of a new channel.
                val quality = readQuality(channelCursor)
                quality?.let {
                    previousChannel.addQuality(quality)
                }
            } while (channelCursor.moveToNext())
        }
        return channelList
    }

    fun readChannels(channelCursor: Cursor): List<ChannelData> {
        return readChannelGroups(channelCursor).flatMap { it.channels }.toMutableList()
    }

    fun toJson2(channelGroups: List<ChannelGroupData>): String {
        val channelsResponse = ChannelsResponseV2().apply {
            // Each ChannelGroupData becomes a ChannelGroup holding the plain Channel of each
            // ChannelData, in the same order.
            channelGroupList = channelGroups.map { channelGroupData ->
                ChannelGroup(channelGroupData.groupName, channelGroupData.channels.map { it.channel }.toMutableList())
            }.toMutableList()

            // The response is always marked successful, whatever the groups contain.
            success = true
        }
        return gsonHelper.gson.toJson(channelsResponse, ChannelsResponseV2::class.java)
    }
}

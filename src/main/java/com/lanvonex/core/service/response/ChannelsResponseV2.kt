package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.ChannelGroup

/** The channel list answer: the user's channels by group. */
class ChannelsResponseV2 {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("channel_groups")
    var channelGroupList: MutableList<ChannelGroup> = mutableListOf()
}

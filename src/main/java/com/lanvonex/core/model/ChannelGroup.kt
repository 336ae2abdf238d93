package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * A named group of channels as the channels endpoint lists them.
 */
data class ChannelGroup(
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("channels") val channelList: MutableList<Channel>,
)

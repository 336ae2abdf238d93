package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.Channel

/** Details of one channel (v4 endpoint). */
data class ChannelDetailsResponseV4(@SerializedName("channel") val channel: Channel?)

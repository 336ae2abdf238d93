package channeldata

import channel.ChannelData

/** The channels of one group, as read from the channel table. */
class ChannelGroupData(val groupName: String?, val channels: MutableList<ChannelData>)

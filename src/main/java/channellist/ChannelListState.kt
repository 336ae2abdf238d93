package channellist

/**
 * What the channel list and the guide share: the channel picked last in either (its cid), so the
 * other screen opens on the same channel.
 */
class ChannelListState {
    var selectedCid: String? = null
}

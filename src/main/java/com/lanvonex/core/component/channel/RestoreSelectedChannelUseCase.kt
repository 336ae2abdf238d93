package com.lanvonex.core.component.channel

import channellist.ChannelListState

/** Marks the channel that plays as the picked one, so the channel list and the guide open on it. */
class RestoreSelectedChannelUseCase(private val channelListState: ChannelListState) {
    fun select(cid: String?) {
        channelListState.selectedCid = cid
    }
}

package com.lanvonex.core.component.channel

/**
 * Starts an update of the stored channels from the backend.
 */
interface ChannelsUpdateTrigger {
    fun scheduleChannelsUpdate()
}

package com.lanvonex.ztracker.zolagus.core.source.remote

import com.lanvonex.ztracker.zolagus.core.ZolagusEvent

/**
 * Sends events to a collector; true when the collector took them.
 */
interface RemoteSource {
    suspend fun send(events: List<ZolagusEvent>): Boolean
}

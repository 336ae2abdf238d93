package com.lanvonex.core.tracking.bridge

import analytics.payload.Event

/**
 * Holds the bridge events the backend could not be reached for, oldest first, until the
 * connection is back; beyond [capacity] the oldest are dropped.
 */
class BridgeEventSink(private val capacity: Int = 50) {
    private val pending = ArrayDeque<Event>()

    @Synchronized
    fun keep(event: Event) {
        if (pending.size >= capacity) pending.removeFirst()
        pending.addLast(event)
    }

    /** Hands out every kept event and forgets them. */
    @Synchronized
    fun drain(): List<Event> = pending.toList().also { pending.clear() }
}

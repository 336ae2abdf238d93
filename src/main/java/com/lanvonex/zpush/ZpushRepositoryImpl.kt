/*
 * Delegates both members to the SSE data source. message calls getMessages on every read.
 */
package com.lanvonex.zpush

import reactive.EventStream

class ZpushRepositoryImpl(
    private val sseDataSource: SseDataSource
) : ZpushRepository {
    override val message: EventStream<ZpushEvent>
        get() = sseDataSource.getMessages()

    override fun initialize() {
        sseDataSource.initialize()
    }
}

/*
 * Contract for a server-sent event source and its initialization step.
 */
package com.lanvonex.zpush

import reactive.EventStream

interface SseDataSource {
    fun getMessages(): EventStream<ZpushEvent>
    fun initialize()
}

/*
 * Exposes the push event stream and the step that starts its source.
 */
package com.lanvonex.zpush

import reactive.EventStream

interface ZpushRepository {
    val message: EventStream<ZpushEvent>
    fun initialize()
}

/*
 * Selects which buffer size PlayerBufferTracker.getBufferMs returns for a stream.
 */
package com.lanvonex.core.player.buffer

enum class BufferedContentType {
    LIVE,
    LOCAL,
    OTHER
}

/*
 * Fixed set of stream kinds used in the telemetry package.
 */
package com.lanvonex.core.player.telemetry

enum class StreamType2 {
    LIVE,
    REPLAY,
    RECORDING,
    VOD,
    VOD_TRAILER,
    TIMESHIFT,
    UNKNOWN
}

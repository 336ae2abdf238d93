/*
 * Maps raw ad-type codes to player ad names, tests player names, and reads cid, program ID and
 * replay stream type from a playable. Only ReplayPlayable and RecordingSource are recognized; any
 * other playable, or null, gives null.
 */
package com.lanvonex.core.provider

import analytics.events.ReplayEvent
import com.lanvonex.core.player.Playable
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable

class AdTypeMapper {

    fun toPlayerAdType(adType: String): String? {
        // Only the two raw codes map; any other string, including an already-mapped name, gives
        // null, e.g. "bcff" becomes "fast_forward" while "start" becomes null.
        return when (adType) {
            ADTYPE_BCFF -> AD_NAME_FAST_FORWARD
            ADTYPE_PREROLL -> AD_NAME_START
            else -> null
        }
    }

    fun getCid2(playable: Playable?): String? = when (playable) {
        is ReplayPlayable -> playable.programInfo.cid
        is RecordingSource -> playable.recordingInfo.cid
        else -> null
    }

    fun getProgramId2(playable: Playable?): Long? = when (playable) {
        is ReplayPlayable -> playable.programInfo.programId
        is RecordingSource -> playable.recordingInfo.programId
        else -> null
    }

    fun getSourceType(playable: Playable?): ReplayEvent.ReplayStreamType? = when (playable) {
        is ReplayPlayable -> ReplayEvent.ReplayStreamType.REPLAY
        is RecordingSource -> ReplayEvent.ReplayStreamType.RECORDING
        else -> null
    }

    /**
     * These compare against player names, so isPreroll("start") is true but isPreroll("preroll")
     * is false.
     */
    fun isFastForward(adType: String): Boolean = adType == AD_NAME_FAST_FORWARD
    fun isPreroll(adType: String): Boolean = adType == AD_NAME_START
    fun isFastForwardOrPreroll(adType: String): Boolean = isFastForward(adType) || isPreroll(adType)

    companion object {
        private const val ADTYPE_BCFF = "bcff"
        private const val ADTYPE_PREROLL = "preroll"
        private const val AD_NAME_FAST_FORWARD = "fast_forward"
        private const val AD_NAME_START = "start"
    }
}

package com.lanvonex.core.player

import com.lanvonex.core.tracking.Tracking

/** Implemented by the host that starts playback when a screen asks for a live channel. */
interface LivePlaybackListener {
    fun playLive(cid: String, trackingReferenceLabel: Tracking.TrackingObject)
}

package com.lanvonex.core.player

import com.lanvonex.core.tracking.Tracking

/**
 * Implemented by the host that starts playback of one program; shouldStartPlayImmediately skips
 * any step before playback starts.
 */
interface ProgramPlaybackListener {
    fun playProgram(programId: Long, cid: String, trackingReferenceLabel: Tracking.TrackingObject, shouldStartPlayImmediately: Boolean)
}

package program

import com.lanvonex.core.tracking.Tracking

/** Opens a program's details (channel [cid], [programId]) for a screen, tracked as [trackingObject]. */
interface ProgramActionListener {
    fun openProgram(cid: String?, programId: Long, trackingObject: Tracking.TrackingObject)
}

package programdetails

import com.lanvonex.core.tracking.Tracking

/** Opens the details screen of a program. */
interface ProgramDetailsNavigator {
    fun showProgramDetails(programId: Long, cid: String, trackingReferenceLabel: Tracking.TrackingObject)
}

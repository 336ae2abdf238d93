package recording

import com.lanvonex.core.tracking.Tracking

/** Hears that a screen started a recording (to track it and refresh what shows recordings). */
interface RecordingStartListener {
    fun onRecordingStarted(recordingId: Long, cid: String, trackingReferenceLabel: Tracking.TrackingObject)
}

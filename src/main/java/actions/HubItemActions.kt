package actions

import com.lanvonex.core.tracking.Tracking

/** Callbacks of the items of a hub (lanes, teasers); HubActions gathers them with the others a hub needs. */
interface HubItemActions {
    fun openProgramDetails(programId: Long, cid: String, trackingObject: Tracking.TrackingObject)

    fun openSeriesDetails(seriesId: Int, cid: String, recordingsOnly: Boolean, trackingObject: Tracking.TrackingObject)

    fun showUpsellDialog(title: String, cid: String?)

    /** A recording was scheduled. */
    fun onEditorialPageTeaserClickedBuffering()

    /** Scheduling a recording failed. */
    fun onStart2()

    /** A series recording needs a package the account lacks (HTTP 428). */
    fun onStop2()

    /** A series recording was stopped. */
    fun onPlaybackEndedSeries()

    /** Stopping a series recording failed. */
    fun onPauseRequestedSeries()

    /** A removed recording could not be read back. */
    fun onRecordingRestoreFailed()
}

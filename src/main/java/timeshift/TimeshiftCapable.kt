package timeshift

import com.lanvonex.core.model.Channel
import settings.TimeshiftSettings

/** A playable that runs behind live on one channel: its settings may change while it plays. */
interface TimeshiftCapable {
    val channel: Channel
    var timeshiftSettings: TimeshiftSettings
    val startOffset: Long
    /** The time (epoch millis) of the stream's position 0. */
    val streamStartMillis: Long get() = startOffset
}

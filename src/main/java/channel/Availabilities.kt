package channel

import com.lanvonex.core.model.Availability

/** Sets of channel availabilities that the channel queries filter by. */
object Availabilities {
    /** Channels that search finds: those offered in a quality that can be watched. */
    @JvmField
    val SEARCHABLE = arrayOf(Availability.AVAILABLE)
}

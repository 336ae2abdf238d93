package C4

import com.lanvonex.core.tracking.Tracking

/** Navigation that a screen asks of the activity hosting it. */
interface BaseCallbacks {
    /** Opens the shop, e.g. from the subscription dialog. */
    fun goToShop()

    /** A channel was picked on the screen; hosts that cannot switch channels keep the default (nothing to do). */
    fun onChannelClicked(position: Int, cid: String, isLive: Boolean, trackingReferenceLabel: Tracking.TrackingObject) {}
}

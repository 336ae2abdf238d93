package com.lanvonex.ztracker.zolagus.pa

import trackerapi.TrackerComponent

/**
 * The PA ("page and action") event tracker.
 */
interface LorsaRexTracker : TrackerComponent {
    /** Changes the app and device values of the events tracked from now on. */
    fun updateParams(update: (PaParams.Builder) -> Unit) = PaParams.update(update)
}

package com.lanvonex.core.tracking

import android.os.Bundle

// analytics logger where we can call any methods but just do nothing
object NoOpTracker : AnalyticsLogger {
    /**
     * Events are dropped and the enabled flag is ignored; nothing is kept.
     */
    override fun logEvent(event: String, bundle: Bundle) = Unit
    override fun setCollectionEnabled(enabled: Boolean) = Unit
}

/*
 * Contract for logging named analytics events and toggling collection.
 */
package com.lanvonex.core.tracking

import android.os.Bundle

interface AnalyticsLogger {
    fun logEvent(name: String, params: Bundle)
    fun setCollectionEnabled(enabled: Boolean)
}

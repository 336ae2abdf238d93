/*
 * Sends events and the collection switch to Firebase Analytics. The analytics getter calls
 * FirebaseAnalytics.getInstance(context) on each access instead of storing the result.
 */
package com.lanvonex.core.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsLogger(private val context: Context) : AnalyticsLogger {
    override fun logEvent(name: String, params: Bundle) {
        analytics.logEvent(name, params)
    }

    override fun setCollectionEnabled(enabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(enabled)
    }

    private val analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(context)
}

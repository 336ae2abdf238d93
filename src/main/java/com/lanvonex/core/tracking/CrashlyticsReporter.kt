/*
 * Sends logs and non-fatal exceptions to Firebase Crashlytics and lets callers switch collection
 * on or off; the instance is fetched once, at construction.
 */
package com.lanvonex.core.tracking

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsReporter : ErrorReporter {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    fun setCollectionEnabled(enabled: Boolean) {
        crashlytics.setCrashlyticsCollectionEnabled(enabled)
    }

    override fun log(message: String) {
        crashlytics.log(message)
    }
}

/*
 * Defers WorkManager.getInstance until workManager is first read, then returns that same cached
 * instance on every later read.
 */
package com.lanvonex.android.coremodule

import android.app.Application
import androidx.work.WorkManager

/**
 * Lazily provides the [WorkManager] instance
 */
class WorkManagerProvider(context: Application) {

    private val workManagerLazy = lazy { WorkManager.getInstance(context) }

    val workManager: WorkManager
        get() {
            val workManager = workManagerLazy.value
            return workManager
        }
}

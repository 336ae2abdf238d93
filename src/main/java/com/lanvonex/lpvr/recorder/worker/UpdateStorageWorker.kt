package com.lanvonex.lpvr.recorder.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanvonex.core.lpvr.usage.LocalStorageUsageProvider

/**
 * Re-reads how full the storage of the offline recordings is and hands the used share (percent)
 * on as its output; fails when the storage cannot be read.
 */
class UpdateStorageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val usage = LocalStorageUsageProvider(applicationContext).observeLocalStorageUsage().blockingFirst()
        return if (usage.isPresent) Result.success(workDataOf("percentage" to usage.get().percentage)) else Result.failure()
    }
}

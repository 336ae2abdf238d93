package com.lanvonex.core.epg

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import com.lanvonex.android.coremodule.WorkManagerProvider
import java.util.concurrent.TimeUnit

private const val EPG_SHRINK_WORK = "epg_shrink"

/**
 * The EPG background jobs: the update of the coming day's guide and the daily trim of programs
 * that ended more than a week ago (EpgShrinkingWorker).
 */
class EpgJobScheduler(
    private val workManagerWrapper: WorkManagerProvider,
    private val epgUpdateScheduler: EpgUpdateScheduler,
) {

    fun scheduleJobs() {
        epgUpdateScheduler.scheduleEpgUpdate()
        val shrink = PeriodicWorkRequest.Builder(EpgShrinkingWorker::class.java, 1, TimeUnit.DAYS)
            .addTag(EPG_TAG)
            .build()
        workManagerWrapper.workManager.enqueueUniquePeriodicWork(EPG_SHRINK_WORK, ExistingPeriodicWorkPolicy.KEEP, shrink)
    }

    fun cancelJobs() {
        workManagerWrapper.workManager.cancelAllWorkByTag(EPG_TAG)
    }
}

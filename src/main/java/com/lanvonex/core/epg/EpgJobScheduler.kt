package com.lanvonex.core.epg

import com.lanvonex.android.coremodule.WorkManagerProvider

/**
 * The EPG background jobs: the update of the coming day's guide and the daily trim of programs
 * that ended more than a week ago (EpgShrinkingWorker).
 */
class EpgJobScheduler(
    private val workManagerWrapper: WorkManagerProvider,
    private val epgUpdateScheduler: EpgUpdateScheduler,
) {

    /** The update and the daily trim, which EpgUpdateScheduler schedules together. */
    fun scheduleJobs() {
        epgUpdateScheduler.scheduleEpgUpdate()
    }

    fun cancelJobs() {
        workManagerWrapper.workManager.cancelAllWorkByTag(EPG_TAG)
    }
}

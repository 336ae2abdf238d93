package com.lanvonex.core.epg

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.workDataOf
import com.lanvonex.android.coremodule.WorkManagerProvider
import com.lanvonex.core.util.ProgressUtils
import java.util.concurrent.TimeUnit

internal const val EPG_TAG = "epg"
private const val EPG_UPDATE_WORK = "epg_update"
private const val EPG_SHRINK_WORK = "epg_shrink"

/**
 * Schedules the EPG update: one EpgUpdateWorker run for the guide window from the start of the
 * current hour to 24 hours later (epoch seconds, as the power guide endpoint takes them), and the
 * daily EpgShrinkingWorker that trims the stored guide.
 */
class EpgUpdateScheduler(
    private val workManagerWrapper: WorkManagerProvider
) {

    /**
     * A pending update is replaced, so repeated calls (login, onboarding, push) run one update.
     */
    fun scheduleEpgUpdate() {
        val start = ProgressUtils.roundDownToHour(System.currentTimeMillis())
        val end = start + TimeUnit.DAYS.toMillis(1)
        val data = workDataOf(
            "start" to TimeUnit.MILLISECONDS.toSeconds(start),
            "end" to TimeUnit.MILLISECONDS.toSeconds(end),
            "send_broadcast" to true,
            "reset_json" to true,
        )
        val request = OneTimeWorkRequest.Builder(EpgUpdateWorker::class.java)
            .setInputData(data)
            .addTag(EPG_TAG)
            .build()
        workManagerWrapper.workManager.enqueueUniqueWork(EPG_UPDATE_WORK, ExistingWorkPolicy.REPLACE, request)
        // with the guide's update, its daily trim of programs that ended over a week ago (kept if already held)
        val shrink = PeriodicWorkRequest.Builder(EpgShrinkingWorker::class.java, 1, TimeUnit.DAYS)
            .addTag(EPG_TAG)
            .build()
        workManagerWrapper.workManager.enqueueUniquePeriodicWork(EPG_SHRINK_WORK, ExistingPeriodicWorkPolicy.KEEP, shrink)
    }
}

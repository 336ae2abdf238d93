package com.lanvonex.core.component.channel

import android.os.Handler
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.workDataOf
import com.lanvonex.android.coremodule.WorkManagerProvider
import java.util.concurrent.TimeUnit

private const val CHANNELS_TAG = "channels"
private const val FAVORITES_TAG = "favorites"
/**
 * Milliseconds; the enqueue runs 2 seconds after posting.
 */
private const val DELAY = 2000L

/**
 * This class is responsible to schedule tasks for updating local provider/cache with the current from backend.
 */
class ChannelsUpdateScheduler(
    private val workManagerWrapper: WorkManagerProvider
) : ChannelsUpdateTrigger {

    /**
     * Schedules tasks for updating channel data.
     */
    override fun scheduleChannelsUpdate() {
        postChannelsUpdate()
    }

    /**
     * Enqueues the channels update on the main looper after a short delay.
     * @param overrideInitialDelay will cause the task to be scheduled to run immediately.
     */
    fun postChannelsUpdate(overrideInitialDelay: Boolean = false) {
        // Posted to the main looper, so this can be called from any thread.
        Handler(Looper.getMainLooper()).postDelayed({
            // The hash is always null here, so the worker uses the session's power guide hash.
            enqueueChannelsUpdate(null, overrideInitialDelay)
        }, DELAY)
    }

    /**
     * Enqueues one run of FavoritesUpdateWorker, which reads the account's favourites into the channel
     * table: where they change (a login, a saved edit). A pending run is replaced.
     */
    fun scheduleFavoritesUpdate() {
        val request = OneTimeWorkRequest.Builder(FavoritesUpdateWorker::class.java)
            .addTag(FAVORITES_TAG)
            .build()
        workManagerWrapper.workManager.enqueueUniqueWork(FAVORITES_TAG, ExistingWorkPolicy.REPLACE, request)
    }

    private fun enqueueChannelsUpdate(hash: String?, overrideInitialDelay: Boolean) {
        // Cancelling by tag first leaves one periodic channels job; repeated calls would otherwise
        // stack daily requests.
        workManagerWrapper.workManager.cancelAllWorkByTag(CHANNELS_TAG)
        val data = workDataOf(ChannelsUpdateWorker.POWER_GUIDE_HASH_KEY to hash)

        // Repeats once per day.
        val workRequestBuilder = PeriodicWorkRequest.Builder(ChannelsUpdateWorker::class.java, 1, TimeUnit.DAYS)
                .setInputData(data)
                .addTag(CHANNELS_TAG)

        if (overrideInitialDelay) {
            workRequestBuilder.setInitialDelay(0, TimeUnit.MILLISECONDS)
        }
        workManagerWrapper.workManager.enqueue(workRequestBuilder.build())
    }
}

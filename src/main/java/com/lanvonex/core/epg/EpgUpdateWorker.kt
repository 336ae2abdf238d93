/*
 * Background job that updates the guide. It injects its use case, reads the start, end and flag
 * values from the job's input data, and passes them on as use case parameters. All of this runs on
 * the IO dispatcher.
 */
package com.lanvonex.core.epg

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.core.CoreApplication as App
import kotlinx.coroutines.withContext

class EpgUpdateWorker(context: Context, private val workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    lateinit var useCase: UpdateEpgUseCase

    override suspend fun doWork(): Result = withContext(DispatcherProvider.io) {
            DaggerEpgWorkerComponent.builder()
                .setApplicationComponent((applicationContext as App).getApplicationComponent())
                .build().injectUpdateWorker(this@EpgUpdateWorker)

            val inputData = workerParams.inputData
            // Missing keys fall back silently. An empty input gives Params(0, 0, false, false).
            val start = inputData.getLong("start", 0L)
            val end = inputData.getLong("end", 0L)
            val sendBroadcast = inputData.getBoolean("send_broadcast", false)
            val resetJson = inputData.getBoolean("reset_json", false)
            val params = UpdateEpgUseCase.Params(start, end, sendBroadcast, resetJson)

            // The use case's return value becomes the job's Result.
            useCase.execute(params)
        }

    companion object
}

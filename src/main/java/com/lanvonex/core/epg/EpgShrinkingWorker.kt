/*
 * Background job that injects its dependency through the worker component. It then runs the
 * shrinking use case with a fixed parameter and returns that use case's result as the job's
 * result.
 */
package com.lanvonex.core.epg

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanvonex.core.CoreApplication as App

class EpgShrinkingWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    lateinit var epgDbShrinkingUseCase: EpgDbShrinkerUseCase

    override suspend fun doWork(): Result {
        // Injection must run first, since the lateinit field throws if it is read before being
        // set.
        DaggerEpgWorkerComponent.builder()
            .setApplicationComponent((applicationContext as App).getApplicationComponent())
            .build().injectShrinkingWorker(this)

        return epgDbShrinkingUseCase.shrink(EpgDbShrinkerUseCase.ShrinkParams(7 * 24))
    }
}

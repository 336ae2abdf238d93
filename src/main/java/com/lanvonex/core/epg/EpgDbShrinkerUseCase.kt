/*
 * Deletes guide data older than a given number of hours, both from the epg table and from
 * GuideRepository, using one shared cutoff time. It always reports success to WorkManager.
 */
package com.lanvonex.core.epg

import androidx.work.ListenableWorker
import com.lanvonex.android.coremodule.Logger
import guide.GuideRepository
import java.util.concurrent.TimeUnit

class EpgDbShrinkerUseCase(private val dbEpgDataSource: DbEpgDataSource, private val guideRepository: GuideRepository) {

    fun shrink(
        params: ShrinkParams
    ): ListenableWorker.Result {
        val currentSystemTime = System.currentTimeMillis()
        // For hours = 24, the cutoff is now minus 86,400,000 ms. The Int is multiplied by a Long,
        // so the product is computed as a Long.
        val timestampInMs = currentSystemTime - params.hours * TimeUnit.HOURS.toMillis(1)

        val affectedRows = dbEpgDataSource.deleteProgramsBefore(timestampInMs)
        guideRepository.removeEntriesBefore(timestampInMs)

        Logger.d("EpgDbShrinkerUseCase", "$affectedRows rows affected for cleaning the data")
        return ListenableWorker.Result.success()
    }

    class ShrinkParams internal constructor(val hours: Int)

    companion object
}

/*
 * Periodic background work on the io dispatcher. It builds a Dagger component from the
 * application's component and injects both use cases. It then refreshes channels using the hash
 * from its input data, and after that refreshes favorites.
 */
package com.lanvonex.core.component.channel

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.core.CoreApplication as App
import di.ContextModule
import di.DaggerChannelSchedulerComponent
import javax.inject.Inject
import kotlinx.coroutines.withContext

class ChannelsUpdateWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var useCase: ChannelsUpdateUseCase
    @Inject
    lateinit var favoritesUpdateUseCase: FavoritesUpdateUseCase

    override suspend fun doWork(): Result = withContext(DispatcherProvider.io) {
        // Injection must run before the lateinit fields are read. The application context is cast
        // to CoreApplication, which throws if it is any other type.
        DaggerChannelSchedulerComponent
            .builder()
            .dependencies((applicationContext as App).applicationComponent)
            .contextModule(ContextModule(applicationContext))
            .build()
            .inject(this@ChannelsUpdateWorker)

        val hash = inputData.getString(POWER_GUIDE_HASH_KEY)
        // Its result is discarded, so the worker reports only the favorites outcome.
        useCase.execute(hash)
        favoritesUpdateUseCase.execute()
    }

    companion object {
        internal const val POWER_GUIDE_HASH_KEY = "KEY_POWER_GUIDE_HASH"
    }
}

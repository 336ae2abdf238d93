/*
 * Background work that refreshes only favorites: on the io dispatcher it builds the same Dagger
 * component as the channels worker, injects FavoritesUpdateUseCase and returns that use case's
 * result.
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

class FavoritesUpdateWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var favoritesUpdateUseCase: FavoritesUpdateUseCase

    override suspend fun doWork(): Result = withContext(DispatcherProvider.io) {
        // Injection has to run first, because reading the lateinit field before it throws.
        DaggerChannelSchedulerComponent
            .builder()
            .dependencies((applicationContext as App).applicationComponent)
            .contextModule(ContextModule(applicationContext))
            .build()
            .inject(this@FavoritesUpdateWorker)
        favoritesUpdateUseCase.execute()
    }
}

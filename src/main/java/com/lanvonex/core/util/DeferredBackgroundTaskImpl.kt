package com.lanvonex.core.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Default implementation of the [DeferredBackgroundTask].
 */
class DeferredBackgroundTaskImpl(dispatcher: CoroutineDispatcher) : DeferredBackgroundTask {
    private val job = Job()
    /**
     * All launched tasks share one Job. cancel() stops them all, and coroutines launched
     * afterwards are cancelled before running.
     */
    private val scope = CoroutineScope(dispatcher + job)

    /** Executes the given task in a coroutine, calling [onException] on any exception unless cancelled */
    override fun executeBackgroundTask(
        task: () -> Unit,
        onException: (Exception) -> Unit,
    ) {
        scope.launch {
            try {
                task()
            } catch (ex: Exception) {
                // Throws CancellationException if cancel() was called, so onException is not
                // reached for failures caused by cancellation.
                coroutineContext.ensureActive()
                onException(ex)
            }
        }
    }

    /** Cancels all running operations of this DeferredBackgroundTask */
    override fun cancel() {
        job.cancel()
    }
}

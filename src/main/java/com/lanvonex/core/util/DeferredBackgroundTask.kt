package com.lanvonex.core.util

/**
 * Interface to wrap the creation of deferred background tasks.
 */
interface DeferredBackgroundTask {
    /** Executes the given task in a coroutine, calling [onException] on any exception unless cancelled */
    fun executeBackgroundTask(
        task: () -> Unit,
        onException: (Exception) -> Unit,
    )

    /** Cancels all running operations of this DeferredBackgroundTask */
    fun cancel()
}

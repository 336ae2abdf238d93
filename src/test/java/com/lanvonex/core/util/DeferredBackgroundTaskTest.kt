/*
 * Runs DeferredBackgroundTaskImpl on the Unconfined dispatcher, so each task finishes inside the
 * executeBackgroundTask call. That lets the test check synchronously that a thrown exception
 * reaches the error handler, and that after cancel a new task neither runs nor reports an error.
 */
package com.lanvonex.core.util

import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeferredBackgroundTaskTest {
    @Test
    fun failureReachesHandlerAndCancelStopsLaterTasks() {
        val task = DeferredBackgroundTaskImpl(Dispatchers.Unconfined)
        val errors = mutableListOf<Exception>()
        task.executeBackgroundTask({ throw IllegalStateException("boom") }, { errors += it })
        assertEquals("boom", errors.single().message)

        task.cancel()
        var ran = false
        task.executeBackgroundTask({ ran = true }, { errors += it })
        // errors still holds only the first failure, so the task submitted after cancel produced
        // no error either.
        assertTrue(!ran && errors.size == 1)
    }
}

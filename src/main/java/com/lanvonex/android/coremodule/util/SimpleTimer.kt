/*
 * Posts a callback through a handler on the main looper, either once after a delay or repeatedly
 * at a fixed interval. Every schedule call cancels the previous task first, so at most one task is
 * pending, and pendingTask doubles as the isScheduled flag.
 */
package com.lanvonex.android.coremodule.util

import android.os.Looper
import org.joda.time.Duration

/**
 * A auxiliary class for making an action repeating or after set delay
 */
class SimpleTimer {

    private var pendingTask: Runnable? = null
    private var intervalMillis = 0L
    private val handler = MainHandler(Looper.getMainLooper())

    private fun createRunnable(simpleTimerCallback: () -> Unit) =
        Runnable { runTask(simpleTimerCallback) }

    private fun runTask(simpleTimerCallback: () -> Unit) {
        // If cancel has cleared pendingTask, the run does nothing; otherwise a repeating task
        // re-posts itself before calling back, so with interval 1000 it fires every second after
        // the first delay.
        pendingTask?.run {
            when {
                intervalMillis > 0L -> handler.postDelayed(this, intervalMillis)
                else -> pendingTask = null
            }
            simpleTimerCallback()
        }
    }

    private fun postTask(delayMillis: Long, simpleTimerCallback: () -> Unit) {
        val task = createRunnable(simpleTimerCallback)
        handler.postDelayed(task, delayMillis)
        pendingTask = task
    }

    /**
     * cancel scheduled work
     */
    fun cancel() {
        // Resetting the interval makes the next schedule a one-shot unless scheduleRepeating sets
        // it again.
        intervalMillis = 0L
        pendingTask?.let { handler.removeCallbacks(it) }
        pendingTask = null
    }

    val isScheduled: Boolean
        get() = pendingTask != null

    fun schedule(delayMillis: Long, simpleTimerCallback: () -> Unit) {
        cancel()
        postTask(delayMillis, simpleTimerCallback)
    }

    fun scheduleAfter(delay: Duration, simpleTimerCallback: () -> Unit) {
        schedule(delay.millis, simpleTimerCallback)
    }

    /**
     * Make the work repeating
     */
    fun scheduleRepeating(delayMillis: Long, interval: Long, simpleTimerCallback: () -> Unit) {
        cancel()
        intervalMillis = interval
        postTask(delayMillis, simpleTimerCallback)
    }
}

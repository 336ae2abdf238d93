package com.lanvonex.core.views.live

import com.lanvonex.android.coremodule.util.SimpleTimer
import presenter.BasePresenter

//
// A generic class that will handle updates to its views based
// on a time interval and the current time. It works by
// scheduling updates to the view with a timer.
//
abstract class LiveViewPresenter<View>(private val simpleTimer: SimpleTimer) :
    BasePresenter<View>() {

    /**
     * null means no state was delivered since attach, so the first updateState always calls
     * onLiveStateChanged.
     */
    private var lastState: LiveState? = null
    var liveInterval: LiveInterval? = null
    /**
     * -1 disables periodic updates; an IN_PROGRESS view is then refreshed only when the interval
     * ends.
     */
    var updateRateMs: Long = -1

    /**
     * Wall-clock time, so changing the device clock shifts every state decision.
     */
    val currentTimeMs: Long
        get() = System.currentTimeMillis()

    //
    // Called when the live state has changed.
    //
    abstract fun onLiveStateChanged(liveState: LiveState)

    //
    // Called when the time has been updated and the LiveState is LiveState.IN_PROGRESS
    //
    abstract fun onTimeUpdated()

    override fun attachView(view: View) {
        super.attachView(view)
        // The view is attached first so the first callback can reach it.
        updateState()
    }

    override fun detachView() {
        super.detachView()
        simpleTimer.cancel()
        // Reset so that a later attach delivers onLiveStateChanged again instead of a time update.
        lastState = null
    }

    private fun timeUntilStart(currentTime: Long, startTime: Long?): Long {
        // A null start yields -1, which schedules nothing.
        return startTime?.let {
            // The program is in the future, we need to trigger an
            // update at the start of the live interval.
            startTime - currentTime
        } ?: -1
    }

    //
    // Returns the time until the next update is needed.
    //
    private fun nextUpdateDelay(currentTime: Long, updateRateMs: Long, endTime: Long?): Long {
        // Example: with rate 60000 and the end 90000 ms away the delay is 60000; with the end
        // 20000 ms away it is 20000, so that tick lands on the end and switches the state to
        // PASSED.
        return endTime?.let {
            if (updateRateMs == -1L) {
                endTime - currentTime
            } else {
                if (endTime > currentTime + updateRateMs) {
                    // The live period ends after the next regular update
                    updateRateMs
                } else {
                    // Schedule an update at the end of the live period
                    endTime - currentTime
                }
            }
        } ?: -1
    }

    //
    // Returns the live state for the current time.
    //
    private fun resolveLiveState(currentTime: Long, startTime: Long?, endTime: Long?): LiveState {
        return if (startTime != null && endTime != null) {
            when {
                // The end is checked first and is exclusive: at exactly endTime the program is
                // PASSED.
                endTime <= currentTime -> LiveState.PASSED
                startTime <= currentTime -> LiveState.IN_PROGRESS
                else -> LiveState.FUTURE
            }
        } else {
            LiveState.UNKNOWN
        }
    }

    //
    // Schedules the next update based on the current state and time.
    //
    private fun scheduleNextUpdate(currentTime: Long, state: LiveState) {
        val delay = when (state) {
            LiveState.IN_PROGRESS -> {
                nextUpdateDelay(currentTime, updateRateMs, liveInterval?.endTimeMs)
            }
            LiveState.FUTURE -> {
                timeUntilStart(currentTime, liveInterval?.startTimeMs)
            }
            LiveState.PASSED, LiveState.UNKNOWN -> {
                -1L
            }
        }

        // -1 means there is nothing to wait for. PASSED and UNKNOWN end the timer chain, so a
        // later interval change takes effect only on the next attach.
        if (delay != -1L) {
            simpleTimer.schedule(delay) {
                updateState()
            }
        }
    }

    //
    // Updates the state of the presenter based on the time interval.
    //
    private fun updateState() {
        val currentTime = currentTimeMs
        val liveState = resolveLiveState(currentTime, liveInterval?.startTimeMs, liveInterval?.endTimeMs)

        // Each update makes at most one callback: a state change, or a tick while IN_PROGRESS.
        // Ticks in other states call nothing.
        if (lastState != liveState) {
            onLiveStateChanged(liveState)
        } else if (lastState == LiveState.IN_PROGRESS) {
            // Make the call here so that the implementing code does not have
            // to check if the state is yet is in progress
            onTimeUpdated()
        }

        lastState = liveState
        scheduleNextUpdate(currentTimeMs, liveState)
    }
}

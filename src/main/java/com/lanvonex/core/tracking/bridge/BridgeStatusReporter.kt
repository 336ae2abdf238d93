package com.lanvonex.core.tracking.bridge

import analytics.payload.Event
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository.SendResult

/**
 * Reports the outcome of each bridge event sent; counts the failures since the last success.
 */
open class BridgeStatusReporter {
    var failuresInARow = 0
        private set

    open fun report(event: Event, result: SendResult, timeMillis: Long) {
        failuresInARow = if (result is SendResult.Failure) failuresInARow + 1 else 0
        Logger.log(TAG, "${event.getEventType()} at $timeMillis: ${if (result is SendResult.Failure) "failed ($failuresInARow in a row)" else "sent"}")
    }

    private companion object {
        const val TAG = "BridgeStatusReporter"
    }
}

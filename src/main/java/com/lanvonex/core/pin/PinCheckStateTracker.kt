/*
 * Records parental PIN entry events from player state changes. A change from PlayingState to
 * LoadingState or StoppedState records PinEntrySuccess. A change between two PlayingStates in
 * which the rate drops records PinEntryFailure. Every other change records nothing, and the two
 * cases cannot both hold because their new states differ.
 */
package com.lanvonex.core.pin

import analytics.events.ParentalPinEntryEvent
import tracking.Tracker
import com.lanvonex.core.player.LoadingState
import com.lanvonex.core.player.PlayerState
import com.lanvonex.core.player.PlayingState
import com.lanvonex.core.player.StoppedState

class PinCheckStateTracker(
    private val zTracker: Tracker
) {

    class StateChange(
        val oldState: PlayerState,
        val newState: PlayerState
    )

    private fun isPlaybackStart(params: StateChange): Boolean {
        return params.oldState is PlayingState && params.newState is LoadingState ||
            params.oldState is PlayingState && params.newState is StoppedState
    }

    private fun isRateDecrease(params: StateChange): Boolean {
        return params.oldState is PlayingState &&
            params.newState is PlayingState &&
            params.oldState.rate > params.newState.rate
    }

    fun track(params: StateChange) {
        when {
            isPlaybackStart(params) -> zTracker.track(ParentalPinEntryEvent.PinEntrySuccess)
            isRateDecrease(params) -> zTracker.track(ParentalPinEntryEvent.PinEntryFailure)
        }
    }
}

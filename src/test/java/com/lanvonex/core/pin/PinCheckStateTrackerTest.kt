/*
 * Feeds PinCheckStateTracker a series of player state changes and collects the events it sends to
 * a stub Tracker, checking which transitions count as a PIN success or a failure.
 */
package com.lanvonex.core.pin

import analytics.AnalyticsEvent
import analytics.events.ParentalPinEntryEvent
import analytics.events.TrackerRegistry
import com.lanvonex.core.player.LoadingState
import com.lanvonex.core.player.PlayingState
import org.junit.Assert.assertEquals
import org.junit.Test
import tracking.Tracker

class PinCheckStateTrackerTest {

    @Test
    fun playbackStartTracksSuccessRateDropTracksFailureOtherwiseNothing() {
        TrackerRegistry.setPaTrackers(Tracker::class)
        val events = mutableListOf<AnalyticsEvent>()
        val tracker = PinCheckStateTracker(object : Tracker {
            override fun track(event: AnalyticsEvent) { events.add(event) }
        })
        // Each StateChange takes the new state first, then the previous one. Loading to playing
        // tracks success, 12 to 16 tracks nothing, 16 to 12 tracks failure, and playing to loading
        // tracks nothing.
        tracker.track(PinCheckStateTracker.StateChange(PlayingState(null, 12), LoadingState))
        tracker.track(PinCheckStateTracker.StateChange(PlayingState(null, 16), PlayingState(null, 12)))
        tracker.track(PinCheckStateTracker.StateChange(PlayingState(null, 12), PlayingState(null, 16)))
        tracker.track(PinCheckStateTracker.StateChange(LoadingState, PlayingState(null, 12)))
        assertEquals(listOf(ParentalPinEntryEvent.PinEntrySuccess, ParentalPinEntryEvent.PinEntryFailure), events)
    }
}

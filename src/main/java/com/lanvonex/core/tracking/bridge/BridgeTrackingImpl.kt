/*
 * Hands each tracked event to a coroutine on a background scope that outlives single failures. The
 * send step stamps a device uuid when the event lacks one, calls the repository, parks failures in
 * the sink and reports every result to the reporter. A collector started at construction replays
 * the sink on each reconnect, so failed events flow back through the same send step.
 */
package com.lanvonex.core.tracking.bridge

import analytics.payload.Event
import analytics.payload.setUuid
import app.ui.TimeProvider
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.service.connectionstatus.ConnectionStatusSource
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository.SendResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import trackingbridge.TrackingBridge

/**
 * Sends each bridge event through [repository] while [config] enables it; an event that could not
 * be sent waits in [sink] and goes again as soon as [connectionStatus] reports the backend
 * reachable.
 */
class BridgeTrackingImpl(
    private val connectionStatus: ConnectionStatusSource,
    private val config: BridgeConfig,
    private val sink: BridgeEventSink,
    private val timeProvider: TimeProvider,
    private val repository: BridgeTrackerRepository,
    private val osProvider: AndroidOsProvider,
    private val reporter: BridgeStatusReporter,
) : TrackingBridge {

    /**
     * SupervisorJob keeps one failed send from cancelling the scope, and with it the connectivity
     * collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.io)

    init {
        scope.launch {
            // Runs for the object's lifetime and skips the enabled check. Each true emission
            // drains the sink and resends the events one after another, oldest first. A resend
            // that fails again goes back into the sink and waits for the next reconnect.
            connectionStatus.observeConnected().filter { it }.collect { sink.drain().forEach { send(it) } }
        }
    }

    override fun track(event: Event) {
        // A disabled config drops the event outright: it is neither sent nor kept for later.
        if (!config.isEnabled) return
        scope.launch { send(event) }
    }

    private suspend fun send(event: Event) {
        // Writes into the event itself, so a kept event already carries the uuid when it is
        // resent.
        if (event.getPayload().deviceInfo.uuid.isEmpty()) event.setUuid(config.uuid)
        val result = repository.sendTrackingEvent(event)
        // The repository's failedEvent is kept, not the argument.
        if (result is SendResult.Failure) sink.keep(result.failedEvent)
        // Reports after keep, so failuresInARow also counts resend failures; the time is read once
        // the send has returned.
        reporter.report(event, result, timeProvider.now())
    }
}

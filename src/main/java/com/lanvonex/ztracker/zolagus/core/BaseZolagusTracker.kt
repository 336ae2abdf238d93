/*
 * Counts events in waiting as they are stored. Both a timer loop and the batch threshold call
 * flush, which reads all events from sentUntil up to now. flush moves sentUntil forward only when
 * remoteSource accepts the batch.
 */
package com.lanvonex.ztracker.zolagus.core

import analytics.AnalyticsEvent
import app.tracking.api.EventTracker
import com.lanvonex.ztracker.zolagus.core.source.remote.RemoteSource
import trackerapi.TrackerComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import trackerlogging.ZTrackerLogger

/**
 * Stores every event in [localSource] and sends the stored events in batches: as soon as
 * [batchSize] events are waiting, and every [flushInterval] milliseconds. A batch that the
 * collector refuses stays stored and goes with the next one.
 */
abstract class BaseZolagusTracker(
    private val remoteSource: RemoteSource,
    private val localSource: EventTracker,
    private val logger: ZTrackerLogger,
    private val batchSize: Int,
    private val flushInterval: Long,
    dispatcher: CoroutineDispatcher
) : TrackerComponent {

    /**
     * SupervisorJob keeps a failing track or flush from cancelling the timer loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private val storage = Dispatchers.IO.limitedParallelism(1)
    private val flushLock = Mutex()
    /**
     * A value of -1 means nothing has been sent yet; flush then starts from localSource.startTime.
     */
    private var sentUntil = -1L
    private var waiting = 0

    init {
        scope.launch {
            while (isActive) {
                // The first flush comes one flushInterval after construction.
                delay(flushInterval)
                flush()
            }
        }
    }

    override fun track(zEvent: AnalyticsEvent) {
        scope.launch {
            val stored = withContext(storage) { localSource.track(zEvent); ++waiting }
            if (stored >= batchSize) flush()
        }
    }

    /** Sends what was stored since the last accepted batch. */
    suspend fun flush() = flushLock.withLock {
        var taken = 0
        val (from, until, events) = withContext(storage) {
            taken = waiting
            val from = if (sentUntil < 0) localSource.startTime else sentUntil
            val until = System.currentTimeMillis() + 1
            Triple(from, until, localSource.getEvents(from, until))
        }
        if (events.isEmpty()) return@withLock
        if (remoteSource.send(events)) {
            sentUntil = until
            // Only the count read at the start is subtracted. With 10 taken and 3 tracked during
            // the send, waiting drops from 13 to 3.
            withContext(storage) { waiting -= taken }
        } else {
            // sentUntil stays where it was, so the next flush reads the same range again, plus any
            // newer events.
            logger.log("${events.size} events from $from kept for the next batch")
        }
    }
}

package lorsarex.tracker

import com.lanvonex.ztracker.zolagus.core.BaseZolagusTracker
import com.lanvonex.ztracker.zolagus.core.source.remote.ZolagusRemoteSource
import com.lanvonex.ztracker.zolagus.pa.LorsaRexTracker
import kotlinx.coroutines.CoroutineDispatcher
import trackerlogging.ZTrackerLogger as Logger
import app.tracking.api.EventTracker

/**
 * Adds no behaviour of its own; it binds BaseZolagusTracker to the LorsaRexTracker type.
 */
class ConfiguredTracker(
    remoteSource: ZolagusRemoteSource,
    localSource: EventTracker,
    logger: Logger,
    minSendBatchSize: Int,
    batchSendIntervalInMilliseconds: Long,
    dispatcher: CoroutineDispatcher,
) : BaseZolagusTracker(
    remoteSource,
    localSource,
    logger,
    minSendBatchSize,
    batchSendIntervalInMilliseconds,
    dispatcher,
), LorsaRexTracker

/*
 * Ties the AdZolagusTracker interface to BaseZolagusTracker, passing every constructor argument
 * through unchanged, so batching, flushing and source handling come from the base class. The local
 * source only needs to be an EventTracker here.
 */
package ad.zolagus.tracker

import app.tracking.api.EventTracker
import com.lanvonex.ztracker.zolagus.ad.AdZolagusTracker
import com.lanvonex.ztracker.zolagus.core.BaseZolagusTracker
import com.lanvonex.ztracker.zolagus.core.source.remote.RemoteSource
import kotlinx.coroutines.CoroutineDispatcher
import trackerlogging.ZTrackerLogger as Logger

class AdZolagusTrackerImpl(
    remoteSource: RemoteSource,
    localSource: EventTracker,
    logger: Logger,
    batchSize: Int,
    flushInterval: Long,
    dispatcher: CoroutineDispatcher
) : BaseZolagusTracker(
    remoteSource,
    localSource,
    logger,
    batchSize,
    flushInterval,
    dispatcher
), AdZolagusTracker

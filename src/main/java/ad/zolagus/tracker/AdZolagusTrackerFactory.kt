/*
 * Picks the tracker implementation from config.isEnabled. When enabled, it logs the config and
 * params between banner lines and builds a new AdZolagusTrackerImpl on the main dispatcher, using
 * the given sources and the config's logger, batch size and flush interval. When disabled, it logs
 * that and returns the shared no-op object, and the sources go unused.
 */
package ad.zolagus.tracker

import com.lanvonex.ztracker.zolagus.ad.AdZolagusConfig
import com.lanvonex.ztracker.zolagus.ad.AdZolagusParams
import com.lanvonex.ztracker.zolagus.ad.AdZolagusTracker
import com.lanvonex.ztracker.zolagus.core.source.remote.RemoteSource
import kotlinx.coroutines.Dispatchers
import localsource.ZolagusLocalSource

class AdZolagusTrackerFactory(
    private val config: AdZolagusConfig,
    private val params: AdZolagusParams,
    private val remoteSource: RemoteSource,
    private val localSource: ZolagusLocalSource,
) {
    fun create(): AdZolagusTracker {
        return if (config.isEnabled) {
            val logger = config.logger
            logger.log("==== AdZolagusTracker Config and Params ====")
            logger.log("Config: $config")
            logger.log("Params: $params")
            logger.log("=========================")

            AdZolagusTrackerImpl(
                remoteSource = remoteSource,
                localSource = localSource,
                logger = config.logger,
                batchSize = config.batchSize,
                flushInterval = config.flushInterval,
                dispatcher = Dispatchers.Main
            )
        } else {
            config.logger.log("AdZolagusTracker is disabled")
            AdZolagusTrackerNoOp
        }
    }
}

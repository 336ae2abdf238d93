/*
 * Chooses the tracker from config.isEnabled. When tracking is enabled, it logs the config and
 * params and builds a ConfiguredTracker from the injected remote and local sources. Otherwise it
 * logs that tracking is disabled and returns the shared NoOpTracker.
 */
package lorsarex.tracker

import com.lanvonex.ztracker.zolagus.core.source.remote.ZolagusRemoteSource
import com.lanvonex.ztracker.zolagus.pa.PaConfig as LorsaRexConfig
import com.lanvonex.ztracker.zolagus.pa.PaParams as LorsaRexParams
import com.lanvonex.ztracker.zolagus.pa.LorsaRexTracker
import kotlinx.coroutines.Dispatchers
import localsource.ZolagusLocalSource as PaZolagusLocalSource

class TrackerFactory(
    private val config: LorsaRexConfig,
    private val params: LorsaRexParams,
    private val remoteSource: ZolagusRemoteSource,
    private val localSource: PaZolagusLocalSource,
) {
    fun createTracker(): LorsaRexTracker {
        return if (config.isEnabled) {
            config.logger.apply {
                log("==== LorsaRexTracker Config and Params ====")
                log("Config: $config")
                // params is only logged here and is never handed to the tracker.
                log("Params: $params")
                log("=========================")
            }
            // Batch size and send interval come from config, and the base tracker is given the
            // main-thread dispatcher.
            ConfiguredTracker(
                remoteSource = remoteSource,
                localSource = localSource,
                logger = config.logger,
                minSendBatchSize = config.minSendBatchSize,
                batchSendIntervalInMilliseconds = config.batchSendIntervalInMilliseconds,
                dispatcher = Dispatchers.Main,
            )
        } else {
            config.logger.log("LorsaRexTracker is disabled")
            NoOpTracker
        }
    }
}

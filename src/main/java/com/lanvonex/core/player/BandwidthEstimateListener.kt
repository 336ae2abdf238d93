/*
 * Keeps the 40 most recent ExoPlayer bitrate estimates, each with the time it arrived, and
 * publishes their weighted mean through bandwidthFlow once 40 are held. Estimates from the last
 * two minutes weigh four times as much as older ones. The mean is computed on the main dispatcher
 * from a snapshot of the sample list taken when the estimate arrived.
 */
package com.lanvonex.core.player

import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.ui.TimeProvider
import com.lanvonex.android.coremodule.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BandwidthEstimateListener(private val timeProvider: TimeProvider) :
    AnalyticsListener {
    private val scope = CoroutineScope(DispatcherProvider.main)

    companion object {
        private const val BANDWIDTH_SAMPLE_SIZE = 40
        private const val BANDWIDTH_BATCH_INTERVAL_MILLIS = 2 * 60 * 1000L
    }

    // Samples newer than splitTime count with lastBatchWeight, older ones with firstBatchWeight.
    private fun weightedAverage(
        input: List<Pair<Long, Long>>,
        splitTime: Long,
        lastBatchWeight: Int = 4,
        firstBatchWeight: Int = 1,
    ): Double {
        // Folds into a weighted sum and a weight count. One old sample of 1000 and one recent
        // sample of 2000 give (1000 + 8000) / (1 + 4) = 1800.
        return input.fold(Pair(0.0, 0)) { (total, items), it ->
            if (it.second > splitTime) {
                total + (it.first * lastBatchWeight).toDouble() to items + lastBatchWeight
            } else {
                total + (it.first * firstBatchWeight).toDouble() to items + firstBatchWeight
            }
        }.let { (weightedTotal, weightedItems) ->
            weightedTotal / weightedItems
        }
    }

    private fun estimateBandwidth(samples: List<Pair<Long, Long>>): Long {
        val cutOffTime =
            timeProvider.now() - BANDWIDTH_BATCH_INTERVAL_MILLIS

        return weightedAverage(samples, cutOffTime).toLong()
    }

    /**
     * Stays 0 until the first full window of samples has arrived.
     */
    val bandwidthFlow = MutableStateFlow<Long>(0)

    private var bandwidthSamples: List<Pair<Long, Long>> = mutableListOf()

    /**
     * Keeps at most 39 old samples plus the new one, so the list never exceeds 40, and returns
     * that new list.
     */
    private fun addSample(value: Pair<Long, Long>) =
        (bandwidthSamples.takeLast(BANDWIDTH_SAMPLE_SIZE - 1) + value).also {
            bandwidthSamples = it.toList()
        }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        val samples = addSample(Pair(bitrateEstimate, timeProvider.now()))

        // The launched block reads the list returned by addSample rather than the field, so later
        // samples do not change what it averages.
        scope.launch {
            // Once 40 samples are held, every new estimate republishes, because the list stays at
            // 40.
            if (samples.size == BANDWIDTH_SAMPLE_SIZE) {
                bandwidthFlow.value = estimateBandwidth(samples)
            }
        }
    }
}

/*
 * Integer running mean with rounding. For example, an average of 3 over one sample, plus a sample
 * of 9, gives 6.
 */
package com.lanvonex.core.player.buffer

import kotlin.math.roundToInt

class RunningAverage(private var sampleCount: Int = 1, var average: Int) {

    fun addSample(value: Int) {
        average = ((average.toDouble() * sampleCount + value) / (sampleCount + 1)).roundToInt()
        sampleCount++
    }
}

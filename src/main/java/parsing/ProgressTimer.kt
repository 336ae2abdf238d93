package parsing

import timing.CurrentTimeCalculator

/**
 * Times cast playback progress against the given clock.
 */
class ProgressTimer(private val currentTimeCalculator: CurrentTimeCalculator)

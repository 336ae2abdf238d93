package timing

/**
 * The clock that cast progress is measured against (the graph hands one to each ProgressTimer).
 */
class CurrentTimeCalculator

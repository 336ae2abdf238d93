package settings

/**
 * How far a timeshift stream lags behind live: [timeShiftSeconds] is added to positions before an
 * EPG lookup, [edgeDelayMillis] is how long the player waits at the live edge before pausing.
 */
data class TimeshiftSettings(
    val timeShiftSeconds: Int = 0,
    val edgeDelayMillis: Long = 0L
)

/*
 * Holds one session's id, its state and its queued entries; nextSequence hands out 0, 1, 2 and so
 * on.
 */
package app.telemetry.events

class TelemetrySession constructor(
    val psid: String,
    var state: SessionState = SessionState.UNKNOWN,
    private val eventsQueue: MutableList<TelemetryEntry> = mutableListOf(),
) {
    private var sequence = 0

    /**
     * Post-increment, so the first call returns 0.
     */
    fun nextSequence(): Int {
        return sequence++
    }

    fun addEvent(event: TelemetryEntry) {
        eventsQueue.add(event)
    }
}

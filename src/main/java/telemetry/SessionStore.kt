/*
 * Keeps telemetry sessions by psid in a list ordered newest first and capped at five.
 */
package telemetry

import app.telemetry.events.SessionState
import app.telemetry.events.TelemetrySession

class SessionStore {
    private val sessions = mutableListOf<TelemetrySession>()

    fun findSession(psid: String): TelemetrySession? =
        sessions.firstOrNull { it.psid == psid }

    fun createSession(psid: String): TelemetrySession {
        val newSession = TelemetrySession(psid)
        // Inserting at the front makes lookups return the newest match for a repeated psid. A
        // sixth session evicts the oldest, whose later events are then dropped.
        sessions.add(0, newSession)
        // Only the five most recent sessions are kept.
        if (sessions.size > 5) sessions.removeLast()
        return newSession
    }

    fun updateSessionState(psid: String, state: SessionState) {
        findSession(psid)?.state = state
    }
}

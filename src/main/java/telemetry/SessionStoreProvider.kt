/*
 * Hands out a new, empty session store on every call.
 */
package telemetry

class SessionStoreProvider {
    fun createSessionStore(): SessionStore {
        return SessionStore()
    }
}

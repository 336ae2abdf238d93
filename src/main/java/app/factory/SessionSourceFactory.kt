/*
 * Returns a new SessionSourceImpl on every call, exposed only through the SessionSource type.
 */
package app.factory

import app.session.source.SessionSource
import app.session.source.SessionSourceImpl

class SessionSourceFactory {

    fun createSessionSource(): SessionSource {
        return SessionSourceImpl()
    }
}

package com.lanvonex.zsessionmanager.internal.repository

import com.lanvonex.zsessionmanager.model.ZSessionInfo

/**
 * Only LoggedIn carries session info; LoggedOut is one shared instance.
 */
sealed class SessionStatus {

    /** Enabled: logged in with a session that is still active. */
    val isEnabled: Boolean
        get() = this is LoggedIn && sessionInfo.isValid

    class LoggedIn(val sessionInfo: ZSessionInfo) : SessionStatus()

    object LoggedOut : SessionStatus()
}

package com.lanvonex.zsessionmanager.internal.repository

import com.lanvonex.zsessionmanager.model.ZSessionInfo

/**
 * Only LoggedIn carries session info; LoggedOut is one shared instance.
 */
sealed class SessionStatus {

    class LoggedIn(val sessionInfo: ZSessionInfo) : SessionStatus()

    object LoggedOut : SessionStatus()
}

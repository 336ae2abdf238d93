package com.lanvonex.core.service.connectionstatus

import kotlinx.coroutines.flow.Flow

/**
 * Whether the backend can be reached, judged from the outcome of the app's latest requests.
 */
interface ConnectionStatusSource {
    /** Emits true while requests get answers, false after one failed to reach the server. */
    fun observeConnected(): Flow<Boolean>
}

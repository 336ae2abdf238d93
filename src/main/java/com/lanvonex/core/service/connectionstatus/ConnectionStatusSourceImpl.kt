package com.lanvonex.core.service.connectionstatus

import interceptor.ResultInterceptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Reads the connection from the outcomes that [ResultInterceptor] records for every HTTP call.
 */
class ConnectionStatusSourceImpl(private val resultInterceptor: ResultInterceptor) : ConnectionStatusSource {
    override fun observeConnected(): Flow<Boolean> =
        resultInterceptor.outcomes
            .map { it == ResultInterceptor.RequestOutcome.SUCCESS }
            .distinctUntilChanged()
}

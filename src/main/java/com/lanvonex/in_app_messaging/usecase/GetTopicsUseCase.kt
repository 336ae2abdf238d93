/*
 * Callable wrapper that runs MessagesRepository.getTopics on the injected dispatcher and returns
 * its result unchanged to the suspending caller.
 */
package com.lanvonex.in_app_messaging.usecase

import com.lanvonex.in_app_messaging.data.MessagesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetTopicsUseCase(private val repository: MessagesRepository, private val dispatcher: CoroutineDispatcher) {
    suspend operator fun invoke() = withContext(dispatcher) { repository.getTopics() }
}

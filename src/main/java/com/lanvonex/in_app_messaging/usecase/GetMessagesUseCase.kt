/*
 * Callable wrapper that fetches messages for the given topic set from MessagesRepository, running
 * the call on the injected dispatcher.
 */
package com.lanvonex.in_app_messaging.usecase

import com.lanvonex.in_app_messaging.data.MessagesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetMessagesUseCase(private val repository: MessagesRepository, private val dispatcher: CoroutineDispatcher) {
    suspend operator fun invoke(topics: Set<String>) = withContext(dispatcher) { repository.getMessages(topics) }
}

/*
 * Callable wrapper that switches to the injected dispatcher and asks RemoteMessagesRepository to
 * dismiss the message with the given code.
 */
package com.lanvonex.in_app_messaging.usecase

import com.lanvonex.in_app_messaging.data.RemoteMessagesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DismissMessageUseCase(private val repository: RemoteMessagesRepository, private val dispatcher: CoroutineDispatcher) {
    suspend operator fun invoke(code: String) = withContext(dispatcher) { repository.dismiss(code) }
}

package com.lanvonex.in_app_messaging.manager

import app.inappmessage.InAppMessageListener
import com.lanvonex.in_app_messaging.data.model.InAppMessagesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Loads the messages to show and hands them to a listener; a failed load hands over none. */
class MessageNotifier {
    @Inject lateinit var messageManager: MessageManager

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun refresh(listener: InAppMessageListener) {
        scope.launch {
            val messages = runCatching { messageManager.loadMessages() }.getOrDefault(emptyList())
            listener.onMessagesLoaded(InAppMessagesResponse(messages))
        }
    }
}

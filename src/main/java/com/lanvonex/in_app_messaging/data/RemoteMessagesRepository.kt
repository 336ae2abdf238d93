package com.lanvonex.in_app_messaging.data

import com.lanvonex.in_app_messaging.data.model.InAppMessage
import messagingapi.InAppMessagingService

/** The service's messages, fetched once and then served from memory; dismissing drops one. */
class RemoteMessagesRepository(private val service: InAppMessagingService) {
    private var cached: List<InAppMessage>? = null

    suspend fun getCachedMessages(): List<InAppMessage> =
        cached ?: service.getMessages(null).messages.also { cached = it }

    suspend fun dismiss(code: String) {
        service.dismiss(code)
        cached = cached?.filterNot { it.code == code }
    }
}

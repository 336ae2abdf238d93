package com.lanvonex.in_app_messaging.data

import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.MessageTopic
import messagingapi.InAppMessagingService

/** The messages of the user's topics, and what the user does with them, on the service. */
class MessagesRepository(private val service: InAppMessagingService) {
    suspend fun getMessages(topics: Set<String>): List<InAppMessage> =
        service.getMessages(topics.sorted().joinToString(",").ifEmpty { null }).messages

    suspend fun markAsRead(code: String) = service.markAsRead(code)

    suspend fun track(code: String, interaction: String) = service.track(code, interaction)

    suspend fun getTopics(): List<MessageTopic> = service.getTopics().topics.orEmpty()

    suspend fun updateTopics(topics: Set<String>) = service.updateTopics(topics.sorted())
}

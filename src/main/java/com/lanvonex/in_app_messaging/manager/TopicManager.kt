package com.lanvonex.in_app_messaging.manager

import com.lanvonex.in_app_messaging.data.model.MessageTopic

/** The message topics the user subscribed to. */
interface TopicManager {
    val topics: Set<String>

    /** The topics there are; the subscribed ones become [topics]. */
    suspend fun loadTopics(): List<MessageTopic>

    fun setSubscribed(topic: String, subscribed: Boolean)
}

package com.lanvonex.in_app_messaging.manager

/** The message topics the user subscribed to. */
interface TopicManager {
    val topics: Set<String>

    fun setSubscribed(topic: String, subscribed: Boolean)
}

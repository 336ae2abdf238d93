package com.lanvonex.in_app_messaging.data

/**
 * How in-app messages are shown: a message keeps showing until it was seen [minimumViewCount] times
 * on this device (MessageStorage counts the views).
 */
data class InAppMessagingData(val minimumViewCount: Int = 1)

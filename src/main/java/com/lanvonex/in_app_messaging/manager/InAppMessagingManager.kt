package com.lanvonex.in_app_messaging.manager

import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

/** The activity's in-app messages: whether one still shows, and the user's answer to it. */
interface InAppMessagingManager {
    suspend fun shouldShow(message: InAppMessage): Boolean

    /** Counts the view and tells which action the message's button takes. */
    suspend fun onShown(message: InAppMessage): InAppMessageActionType

    fun onActioned(message: InAppMessage)

    fun onDismissed(message: InAppMessage)
}

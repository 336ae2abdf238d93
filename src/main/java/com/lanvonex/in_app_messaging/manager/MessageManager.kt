package com.lanvonex.in_app_messaging.manager

import com.lanvonex.in_app_messaging.data.model.InAppMessage

/** Which messages to show, and what happens when the user sees, follows or dismisses one. */
interface MessageManager {
    suspend fun loadMessages(): List<InAppMessage>

    suspend fun onShown(message: InAppMessage)

    suspend fun onActioned(message: InAppMessage)

    suspend fun onDismissed(message: InAppMessage)
}

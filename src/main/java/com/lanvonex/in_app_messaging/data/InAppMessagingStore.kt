package com.lanvonex.in_app_messaging.data

import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

/** Which action the button of a message takes in this app. */
interface InAppMessagingStore {
    fun actionTypeOf(message: InAppMessage): InAppMessageActionType
}

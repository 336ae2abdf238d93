package app.inappmessage

import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.in_app_messaging.data.InAppMessagingStore
import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

/**
 * Maps a message's action to what the app does: a button without a target does nothing. The tenant
 * config is taken for ActivityModule's binding; nothing here depends on it.
 */
class ModelToActionMapper(private val variant: DefaultTenantConfig) : InAppMessagingStore {
    override fun actionTypeOf(message: InAppMessage): InAppMessageActionType = when (message.actionType) {
        InAppMessageActionType.OPEN_URL, InAppMessageActionType.DEEPLINK ->
            if (message.actionTarget.isNullOrEmpty()) InAppMessageActionType.NONE else message.actionType
        else -> message.actionType
    }
}

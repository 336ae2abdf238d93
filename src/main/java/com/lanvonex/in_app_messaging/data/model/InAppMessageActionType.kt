package com.lanvonex.in_app_messaging.data.model

/**
 * What the button of an in-app message does; [value] is its name in the messages JSON.
 */
enum class InAppMessageActionType(val value: String) {
    NONE("none"),
    OPEN_URL("open_url"),
    DEEPLINK("deeplink"),
    OPEN_SETTINGS("open_settings");

    companion object {
        /** Unknown or missing values do nothing. */
        fun fromValue(value: String?): InAppMessageActionType = values().firstOrNull { it.value == value } ?: NONE
    }
}

package com.lanvonex.in_app_messaging.data.model

/**
 * One in-app message: its [code] (the id tracked with it), Markdown [body] and optional button.
 */
data class InAppMessage(
    val code: String,
    val title: String,
    val body: String,
    val topic: String?,
    val actionType: InAppMessageActionType,
    val actionLabel: String?,
    val actionTarget: String?,
    val isRead: Boolean,
)

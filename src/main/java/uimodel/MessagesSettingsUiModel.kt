package uimodel

/**
 * One row of the message topic settings: a topic the user can subscribe to; locked topics show
 * their state but cannot be changed.
 */
data class MessagesSettingsUiModel(
    val id: String,
    val title: String,
    val description: String?,
    val isChecked: Boolean,
    val isLocked: Boolean,
)

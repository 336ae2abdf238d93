package com.lanvonex.core.component.recording.recordingnumber

/**
 * State that gets shown for user with text and view states
 */
data class RecordingNumberViewState(
    val text: String,
    val progressMax: Int = 0,
    val progress: Float = 0f,
    val progressVisible: Boolean = false
)

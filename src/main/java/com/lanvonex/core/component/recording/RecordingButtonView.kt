package com.lanvonex.core.component.recording

import androidx.annotation.StringRes

/**
 * Interface for views that have a button for recording a program (recordings, series recordings).
 */
interface RecordingButtonView {
    /** Make the button visible or invisible */
    fun setRecordingButtonVisibility(visibility: Int)

    /** Set the text for the button */
    fun setRecordingButtonText(@StringRes stringRes: Int)

    /** Set the font icon for the button */
    fun setRecordingButtonIconFont(@StringRes stringRes: Int)

    /** Set the button in an activated state */
    fun setRecordingButtonActivated(activated: Boolean)

    /**
     * Resets the button; unlike the setters above it takes no value.
     */
    fun clearRecordingButton()
}

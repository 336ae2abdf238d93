/*
 * Declares display callbacks for single recording outcomes; showMessage takes an Android string
 * resource id and showRecordingFailed takes an error code.
 */
package com.lanvonex.core.component.recording

import androidx.annotation.StringRes

interface RecordingView {
    fun showRecordingAdded()
    fun showRecordingFailed(errorCode: Int)
    fun showMessage(@StringRes message: Int)
    fun showRecordingRemoved()
}

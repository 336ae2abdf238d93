/*
 * Contract a recording status icon view offers its presenter: receive recording states, toggle the
 * icon and set its resource.
 */
package com.lanvonex.core.views.live

import androidx.annotation.StringRes
import com.lanvonex.core.component.recording.RecordingButtonState

interface RecordingStatusLiveIconView {
    fun onRecordingStateChanged(recordingViewState: RecordingButtonState)
    fun showIcon()
    fun hideIcon()

    fun setRecordingStateIconResId(@StringRes resId: Int)
}

/*
 * Text view that shows a recording status icon for a live program and relays each recording state
 * to an optional listener, with an externally set presenter deciding both.
 */
package com.lanvonex.core.views.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.lanvonex.core.component.recording.RecordingButtonState

class RecordingStatusLiveIconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), RecordingStatusLiveIconView {

    interface RecordingStateListener {
        fun onRecordingStateChanged(recordingViewState: RecordingButtonState)
    }

    private var listener: RecordingStateListener? = null
    /**
     * Each assigned presenter gets a one-minute refresh rate while in progress.
     */
    var recordingStatusLiveIconViewPresenter: RecordingStatusLiveIconViewPresenter? = null
        set(value) {
            field = value
            field?.updateRateMs = 60000L
        }

    override fun onRecordingStateChanged(recordingViewState: RecordingButtonState) {
        listener?.onRecordingStateChanged(recordingViewState)
    }

    override fun showIcon() {
        visibility = View.VISIBLE
    }

    override fun hideIcon() {
        // GONE frees the icon's layout space.
        visibility = View.GONE
    }

    fun setRecordingStateListener(listener: RecordingStateListener?) {
        this.listener = listener
        // Setting a listener, even a null one, attaches the view and starts updates; unbind stops
        // them.
        recordingStatusLiveIconViewPresenter?.attachView(this)
    }

    fun unbind() {
        listener = null
        recordingStatusLiveIconViewPresenter?.detachView()
    }

    /**
     * The icon is a string resource shown as text.
     */
    override fun setRecordingStateIconResId(@StringRes resId: Int) {
        setText(resId)
    }
}

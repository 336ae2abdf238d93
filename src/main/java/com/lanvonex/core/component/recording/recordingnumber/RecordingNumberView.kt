/*
 * A FrameLayout that shows the recording number text and a donut progress, driven by an optional
 * presenter. The presenter is attached while the view is in a window and detached when it leaves.
 * Swapping the presenter while attached detaches the old one and attaches the new one at once.
 */
package com.lanvonex.core.component.recording.recordingnumber

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ViewRecordingNumberBinding

/**
 * Shows the recording number as text and donut progress
 */
class RecordingNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RecordingNumberMvpView {

    var recordingNumberViewPresenter: RecordingNumberPresenter? = null
        set(recordingNumberViewPresenter) {
            // Only a presenter that was attached to this view is detached; before attachment,
            // onAttachedToWindow does the attach later.
            if (isAttachedToWindow) {
                field?.detachView()
            }
            if (isAttachedToWindow && recordingNumberViewPresenter != null) {
                recordingNumberViewPresenter.attachView(this)
            }
            field = recordingNumberViewPresenter
        }

    private val binding: ViewRecordingNumberBinding =
        ViewRecordingNumberBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        recordingNumberViewPresenter?.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        recordingNumberViewPresenter?.detachView()
    }

    override fun setViewState(recordingNumberViewState: RecordingNumberViewState) {
        binding.text.text = recordingNumberViewState.text
        binding.donutProgress.run {
            max = recordingNumberViewState.progressMax
            progress = recordingNumberViewState.progress
            // States without the progress flag, such as the unavailable or unlimited texts, hide
            // the donut.
            visibility = if (recordingNumberViewState.progressVisible) {
                VISIBLE
            } else {
                GONE
            }
        }
    }
}

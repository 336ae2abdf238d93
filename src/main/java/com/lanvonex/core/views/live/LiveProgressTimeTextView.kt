/*
 * Text view that shows a live program's formatted start–end time span, supplied by an externally
 * set LiveProgressTimeViewPresenter between startUpdates and stopUpdates.
 */
package com.lanvonex.core.views.live

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanvonex.core.LayoutIds

class LiveProgressTimeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), ProgressTimeView {

    var liveProgressTimeViewPresenter: LiveProgressTimeViewPresenter? = null
        set(value) {
            field = value
            // Each assigned presenter gets a one-minute refresh rate while in progress.
            field?.updateRateMs = 60000L
        }

    override val maxProgress: Int = resources.getInteger(LayoutIds.layoutB)

    /**
     * Does nothing until a presenter is set.
     */
    fun startUpdates() {
        liveProgressTimeViewPresenter?.attachView(this)
    }

    fun stopUpdates() {
        liveProgressTimeViewPresenter?.detachView()
    }

    override fun setViewTimeProgress(timeProgress: String) {
        text = timeProgress
    }
}

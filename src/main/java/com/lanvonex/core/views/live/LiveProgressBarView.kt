/*
 * Progress bar that shows how far the current time is through a live interval, driven by its own
 * LiveProgressBarPresenter. Its settings are forwarded to the presenter; startUpdates begins timed
 * refreshes and stopUpdates cancels them.
 */
package com.lanvonex.core.views.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.LayoutIds

class LiveProgressBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr), ProgressBarView {

    private val progressPresenter = LiveProgressBarPresenter(SimpleTimer())

    var liveInterval: LiveInterval? = null
        set(value) {
            progressPresenter.liveInterval = value
        }

    var nonLiveProgress: Float? = null
        set(value) {
            progressPresenter.nonLiveProgress = value
        }

    var updateRateMs = 60000L
        set(value) {
            progressPresenter.updateRateMs = value
        }

    init {
        progressPresenter.updateRateMs = 60000L
        // The presenter scales progress to this value: with an interval of 0..100000 ms, a max of
        // 1000 and a current time of 25000, progress is 250.
        progressPresenter.maxProgress = resources.getInteger(LayoutIds.layoutB)
    }

    fun startUpdates() {
        progressPresenter.attachView(this)
    }

    override fun hideView() {
        // INVISIBLE keeps the bar's layout space when no progress applies.
        visibility = View.INVISIBLE
    }

    fun stopUpdates() {
        progressPresenter.detachView()
    }

    override fun showView() {
        visibility = View.VISIBLE
    }

    override fun setViewProgress(progress: Int) {
        setProgress(progress)
    }
}

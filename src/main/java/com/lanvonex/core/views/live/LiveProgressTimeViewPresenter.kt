/*
 * Presents the live interval as a formatted time span, re-rendering the same text on every state
 * change and every timed update.
 */
package com.lanvonex.core.views.live

import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.util.ProgramDateFormatter

class LiveProgressTimeViewPresenter(
    simpleTimer: SimpleTimer, private val dateFormatHelper: ProgramDateFormatter
) : LiveViewPresenter<ProgressTimeView>(simpleTimer) {

    /**
     * Read on each render, so a change shows at the next update.
     */
    var timeFormat: ProgramDateFormatter.DateFormatStyle =
        ProgramDateFormatter.DateFormatStyle.MINI

    override fun onLiveStateChanged(liveState: LiveState) {
        view?.setViewTimeProgress(formatTimeRange())
    }

    override fun onTimeUpdated() {
        view?.setViewTimeProgress(formatTimeRange())
    }

    private fun formatTimeRange(): String {
        val iter = liveInterval

        if (iter != null) {
            return dateFormatHelper.formatTimeSpan(
                iter.startTimeMs, iter.endTimeMs, timeFormat
            )
        }

        // With no interval the text is empty, which clears the view.
        return ""
    }
}

package com.lanvonex.core.views.live

import com.lanvonex.android.coremodule.util.SimpleTimer

//
// Implementation of the live progress presenter. Computes the progress in [0,maxProgress] from the
// live interval and the current time.

// The presenter can operate in two modes, default live mode and non-live progress mode. The
// presenter selects operations mode based on the nonLiveProgress property. When it is changed from
// null to a progress value the presenter will switch to a non-live mode. Exact function of the
// presenter is best described in the the onLiveStateChanged and onTimeUpdated methods.
//
class LiveProgressBarPresenter(simpleTimer: SimpleTimer) :
    LiveViewPresenter<ProgressBarView>(simpleTimer){

    /**
     * Upper bound of the reported progress; both modes scale to it.
     */
    var maxProgress = 0
    var nonLiveProgress: Float? = null
        set(value) {
            // null selects live mode; any other value outside [0,1] is rejected.
            if (value != null && (value < 0f || value > 1f)) {
                throw IllegalStateException("Non live progress must be a value between 0 and 1")
            }
            field = value
        }

    private fun computeLiveProgress(): Int {
        val interval = liveInterval

        if (interval != null) {
            val startTimeMs = interval.startTimeMs.toDouble()
            val endTimeMs = interval.endTimeMs.toDouble()

            // Example: interval 0 to 60000 ms, now 15000, maxProgress 1000 gives 250. It is only
            // reached while IN_PROGRESS, where start <= now < end, so the result stays in [0,
            // maxProgress).
            return ((currentTimeMs - startTimeMs) * maxProgress /
                    (endTimeMs - startTimeMs)).toInt()
        }

        return 0
    }

    //
    // Returns the non live progress, if it exists, scaled to the value of max progress.
    //
    private fun getNonLiveProgressScaled(): Int =
        nonLiveProgress?.let { (it * maxProgress).toInt() } ?: -1

    override fun onLiveStateChanged(liveState: LiveState) {
        // In the case of a non live program the progress is controlled manually.
        var progress: Int = getNonLiveProgressScaled()

        // Without a non live progress the live progress is computed while in progress.
        if (progress == -1 && liveState == LiveState.IN_PROGRESS) {
            progress = computeLiveProgress()
        }

        // -1 marks no progress; a non-live value in [0,1] with a non-negative maxProgress never
        // scales to it.
        if (progress != -1) {
            view?.setViewProgress(progress)
            view?.showView()
        } else {
            // There is no progress to show.
            view?.hideView()
        }
    }

    override fun onTimeUpdated() {
        val progress: Int = getNonLiveProgressScaled()

        if (progress != -1) {
            // showView is not repeated here; ticks come only while IN_PROGRESS, and the view was
            // shown when that state began.
            view?.setViewProgress(progress)
        } else {
            view?.setViewProgress(computeLiveProgress())
        }
    }
}

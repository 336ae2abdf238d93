package com.lanvonex.core.views.live

//
// Progress bar view interface.
//
interface ProgressBarView {
    /**
     * Hidden when there is neither a non-live progress nor a program in progress.
     */
    fun hideView()
    fun showView()
    // Range is [0,maxProgress]
    fun setViewProgress(progress: Int)
}

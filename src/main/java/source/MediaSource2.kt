package source

import android.view.ViewGroup

/** A player view that also hosts the ad UI: ads are drawn into its ad view group. */
interface MediaSource2 {
    fun getAdViewGroup(): ViewGroup
    fun showLoading()
    fun hideLoading()
}

/*
 * Implemented by the season page that SeriesSeasonPresenter drives; the presenter calls these
 * members while loading, scrolling and changing options.
 */
package com.lanvonex.core.component.hub.series.season

import com.lanvonex.core.component.hub.series.EpisodeViewState
import recordings.hub.HubMode
import recordings.hub.HubOptions

/** One season page of a series page: its episode list, loading state and sort options. */
interface SeriesSeasonView {
    fun getPresenter(): SeriesSeasonPresenter?
    fun showLoading()
    fun hideLoading()
    fun showEpisodes(episodes: List<EpisodeViewState>)
    fun showError()
    fun onOptionsChanged(optionsViewState: HubMode)
    fun showFilterDialog(hubOptions: HubOptions)
    /**
     * Receives the non-zero zapi error code of a failed load.
     */
    fun showDialogAt(code: Int)
    /**
     * Receives how many fewer recorded episodes the new load has than the previous one.
     */
    fun showCountSnackbar(itemsRemoved: Int)
    fun scrollToPositionAndPrefetch(position: Int)
    fun scrollToTopOnLayout()
    fun attachOptionsHelper()
    fun releaseOptionsHelper()
    fun onListRefreshed()
    fun addScrollListener()
}

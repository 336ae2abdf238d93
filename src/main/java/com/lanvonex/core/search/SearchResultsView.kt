/*
 * Declares the callbacks the search screen implements, so the presenter can render results and
 * headers, react to a cleared query, and route clicks on each kind of result. The interface keeps
 * no state; the implementing view decides how each call appears.
 */
package com.lanvonex.core.search

import com.lanvonex.core.component.external.ExternalAppDialogData
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.VodMovie

/** The search results screen as SearchPresenter drives it. */
interface SearchResultsView {
    fun onSearchCleared()
    fun openDeepLink(deepLink: String)
    fun clearResults()
    fun removeHeader()
    fun addHeader()
    fun showResults(results: SearchResults)
    /**
     * The channel id may be null, so the view must handle an unavailable channel that has no id.
     */
    fun showChannelUnavailable(channelTitle: String, channelCid: String?)
    fun onMovieClicked(vodMovie: VodMovie)
    fun onSeriesClicked(vodSeries: VodSeries)
    fun onProgramClicked(programInfo: ProgramInfo)
    fun onRecordingClicked(recordingInfo: RecordingInfo)
    fun showExternalAppDialog(externalAppDialogData: ExternalAppDialogData)
    fun onChannelClicked(cid: String)
}

/*
 * Holds one search's results as an immutable value split into seven groups. Every group defaults
 * to an empty list, so callers pass only the groups they have.
 */
package com.lanvonex.core.search

import search.result.ChannelSearchResult
import search.result.RecordingSearchResult
import search.result.SearchResult
import search.result.ShowSearchResult

/** One search's results by group: channels, programs ("e"), live programs ("l"), recordings, VOD, other apps, more ("g"). */
data class SearchResults(
    val channels: List<ChannelSearchResult> = emptyList(),
    val epgResults: List<ShowSearchResult> = emptyList(),
    val liveEpgResults: List<ShowSearchResult> = emptyList(),
    val recordings: List<RecordingSearchResult> = emptyList(),
    val vodResults: List<SearchResult> = emptyList(),
    val externalContent: List<SearchResult> = emptyList(),
    val otherResults: List<ShowSearchResult> = emptyList(),
) {
    /**
     * Is false as soon as any single group holds a result.
     */
    fun isEmpty(): Boolean = channels.isEmpty() && epgResults.isEmpty() && liveEpgResults.isEmpty() && recordings.isEmpty() &&
        vodResults.isEmpty() && externalContent.isEmpty() && otherResults.isEmpty()

    companion object {
        // Gives Java callers a static factory for the all-empty value. Each call returns a new
        // instance.
        @JvmStatic
        fun empty() = SearchResults()
    }
}

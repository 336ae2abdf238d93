/*
 * Runs show searches against the session service, either by free-text query or by series id, and
 * turns each successful response into display results. Both public methods first check that a
 * session exists and is active, and return an empty list otherwise. The request is then flatMapped
 * into toSearchResults, which joins each program with its channel data, first recording and first
 * progress entry before passing them to ShowSearchResultFactory. Any error, including an
 * unsuccessful response, is turned into an empty list, so callers never receive a failed Single.
 */
package com.lanvonex.core.search.results.shows

import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import com.lanvonex.core.service.response.SearchResponse
import com.lanvonex.core.service.retrofit.SessionService
import channel.ChannelDataSource
import session.ZSessionManager
import search.result.ShowSearchResult
import io.reactivex.rxjava3.core.Single

class ShowSearchRepository(private val zSessionManager: ZSessionManager,
                           private val zapiClient: SessionService,
                           private var channelDataSource: ChannelDataSource,
                           private val recordingDataSource: RecordingDataSource,
                           private val time: String,
                           private val showSearchFactory: ShowSearchResultFactory,
                           private val progressRepository: ProgressRepository) {

    /**
     * Asks for "50" results filtered by series id, with an empty query string. The session's
     * powerGuideHash is null when there is no session info.
     */
    private fun searchByTvSeriesId(tvSeriesId: String): Single<SearchResponse>? {
        val session = zSessionManager.sessionInfo
        return zapiClient.searchChannels(session?.powerGuideHash,"","50",time,tvSeriesId)
    }


    /**
     * Same request as searchByTvSeriesId, but with the query text and a null series id.
     */
    private fun searchByQuery(query: String): Single<SearchResponse>? {
        val session = zSessionManager.sessionInfo
        return zapiClient.searchChannels(session?.powerGuideHash, query,"50", time,null)
    }


    /**
     * Runs on the calling thread and blocks. blockingFirst waits for the first channel list, or
     * uses an empty list if the stream completes without one. Each program then adds two more
     * blocking lookups, so the cost grows with the number of programs. Results keep the input
     * order, one per program.
     */
    private fun toSearchResults(searchResultList: List<ProgramInfoResponse>): List<ShowSearchResult> {
        val channelDataList = channelDataSource.getChannelData().blockingFirst(emptyList())
        val result = ArrayList<ShowSearchResult>(searchResultList.size)
        for (programInfoResponse in searchResultList) {
            // Matched on cid. The value is null when the channel is not in the list, and the
            // factory accepts that.
            val matchingChannelData = channelDataList?.firstOrNull {
                it.getCid() == programInfoResponse.cid
            }
            // Recordings are only looked up for valid (positive) program ids
            var recordingList: MutableList<RecordingInfo> = emptyList<RecordingInfo>().toMutableList()
            if (programInfoResponse.programId.toLong() > 0) {
                // first(emptyList()) makes an empty stream give an empty list. Only the first
                // recording is used later.
                recordingList = recordingDataSource.queryByProgramId(programInfoResponse.programId.toLong()).first(emptyList()).blockingGet().toMutableList()
            }
            // Progress is fetched for every program, even those skipped for recordings. Only its
            // first entry is passed on.
            var progressList = progressRepository.fetchShowProgress(programInfoResponse.programId.toLong()).first(emptyList()).blockingGet().toMutableList()

            result.add(showSearchFactory.createSearchResult(programInfoResponse, matchingChannelData, recordingList.firstOrNull(), progressList.firstOrNull()))
        }
        return result
    }

    /**
     * With the default limit, a response of 30 programs is mapped to its first 20 results.
     */
    fun searchShows(query: String, limit: Int = 20): Single<List<ShowSearchResult>> {
        val session = zSessionManager.sessionInfo
        if (session == null || !session.active) {
            return Single.just(emptyList())
        }
        // onErrorReturn also catches exceptions thrown while mapping in toSearchResults. This
        // includes the error that SearchResultMapper raises for an unsuccessful response.
        return SearchResultMapper(limit, this@ShowSearchRepository).let{ mapper ->
            searchByQuery(query)?.flatMap(mapper)?.onErrorReturn { emptyList() } ?: Single.just(emptyList()) }
    }

    /**
     * Same session gate as searchShows, but with a fixed cap of 20 results and the mapping written
     * inline.
     */
    fun searchTvSeriesShows(tvSeriesId: String): Single<List<ShowSearchResult>> {
        val session = zSessionManager.sessionInfo
        if (session == null || !session.active) {
            return Single.just(emptyList())
        }
        return searchByTvSeriesId(tvSeriesId)
                ?.flatMap { searchResponse ->
                    if (searchResponse.isSuccess) {
                        Single.just(toSearchResults(searchResponse.searchResults.take(20)))
                    } else {
                        Single.error<List<ShowSearchResult>>(IllegalStateException("Search was not successful"))
                    }
                }
                ?.onErrorReturn { emptyList() }
                ?: Single.just(emptyList())
    }

    // Maps a successful search response to at most [limit] results
    private class SearchResultMapper(private val limit: Int,
                                     private val repository: ShowSearchRepository)
        : Function1<SearchResponse, Single<List<ShowSearchResult>>> {
        /**
         * An unsuccessful response becomes an error so that the caller's onErrorReturn turns it
         * into an empty list.
         */
        override fun invoke(searchResponse: SearchResponse): Single<List<ShowSearchResult>> {
            if (searchResponse.isSuccess) {
                return Single.just(repository.toSearchResults(searchResponse.searchResults.take(limit)))
            } else {
                return Single.error(IllegalStateException("Search was not successful"))
            }
        }

    }
}

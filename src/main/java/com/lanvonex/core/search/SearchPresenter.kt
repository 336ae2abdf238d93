/*
 * Each search builds one Single per source, wraps each in orEmpty, combines them with Single.zip
 * and maps the lists into SearchResults. run subscribes on the io scheduler and delivers on the
 * main thread, then stores the value in lastResults and shows it. The running Disposable is the
 * shared state: search, searchSeries, a blank query and detachView all dispose it first, so a late
 * answer to an older query never replaces a newer one. VOD hits are turned into movie and series
 * results here, with image URLs from ImageUrlFactory.
 */
package com.lanvonex.core.search

import app.search.ChannelSearchProvider
import app.vod2.VodApi
import com.lanvonex.core.component.external.ExternalAppDialogData
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.search.results.external.ExternalSearchRepository
import com.lanvonex.core.search.results.recordings.RecordingSearchRepository
import com.lanvonex.core.search.results.shows.ShowSearchRepository
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.views.NoOverlayState
import contentinfo.InfoState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import presenter.BasePresenter
import scheduling.AppSchedulers
import search.result.AppLink
import search.result.ExternalContentSearchResult
import search.result.NoLink
import search.result.ProgramLink
import search.result.VodSeriesLink
import search.result.VodSeriesSearchResult
import search.result.RecordingContent
import search.result.SearchResult
import search.result.SeriesLink
import search.result.ShowSearchResult
import search.result.TitleLink
import search.result.UrlLink
import search.result.VodMovieLink
import search.result.VodMovieSearchResult
import session.ZSessionManager

/**
 * Runs a query against every source at once (channels, programs "e", live "l" and more "g", recordings, VOD, other apps);
 * a source that fails counts as empty. A new query drops the one still running; the last results are shown again
 * when the view is ready anew. A tapped result leads where its link says.
 */
class SearchPresenter(
    private val channelSearchProvider: ChannelSearchProvider,
    private val epgSearch: ShowSearchRepository,
    private val liveEpgSearch: ShowSearchRepository,
    private val otherSearch: ShowSearchRepository,
    private val recordingSearchRepository: RecordingSearchRepository,
    private val vodApi: VodApi,
    private val externalSearchRepository: ExternalSearchRepository,
    private val zSessionManager: ZSessionManager,
    private val imageUrlFactory: ImageUrlFactory,
) : BasePresenter<SearchResultsView>() {

    /**
     * The search in flight, or the last one that finished; disposing a finished one does nothing.
     */
    private var running: Disposable? = null
    /**
     * The latest successful results. A blank query resets this to null; a failed search leaves the
     * previous value.
     */
    private var lastResults: SearchResults? = null

    /**
     * Stops delivery before the view is detached.
     */
    override fun detachView() {
        running?.dispose()
        super.detachView()
    }

    fun onViewReady() {
        // Does nothing before the first successful search or after a blank query.
        lastResults?.let { show(it) }
    }

    /** False when the query is blank: nothing is searched and the results are cleared. */
    fun search(query: String): Boolean {
        // A query of only whitespace, such as "  ", also counts as blank.
        if (query.isBlank()) {
            running?.dispose()
            lastResults = null
            view?.removeHeader()
            view?.clearResults()
            view?.onSearchCleared()
            return false
        }
        // zip waits for all seven sources. The lambda's parameters follow the zip order, but
        // SearchResults takes other last, after external.
        return run(Single.zip(
            channelSearchProvider.search(query).orEmpty(), epgSearch.searchShows(query).orEmpty(), liveEpgSearch.searchShows(query).orEmpty(),
            otherSearch.searchShows(query).orEmpty(), recordingSearchRepository.searchRecordings(query).orEmpty(), searchVod(query).orEmpty(),
            externalSearchRepository.searchExternalContent(query).orEmpty()
        ) { channels, epg, live, other, recordings, vod, external -> SearchResults(channels, epg, live, recordings, vod, external, other) })
    }

    /** The programs of one TV series, by its id. */
    fun searchSeries(tvSeriesId: String): Boolean =
        run(epgSearch.searchTvSeriesShows(tvSeriesId).orEmpty().map { SearchResults(epgResults = it) })

    /**
     * A TitleLink without a title passes an empty string. The AppLink dialog title falls back to
     * the package name when the result is not an external one or has no app title.
     */
    fun onResultClicked(result: SearchResult) {
        val view = view ?: return
        when (val link = result.searchAction) {
            // a programme (a series' show) opens its details; a channel result plays the channel
            is SeriesLink -> (result as? ShowSearchResult)?.let { view.onProgramClicked(it.programInfo) } ?: view.onChannelClicked(link.channelDataId)
            is TitleLink -> view.showChannelUnavailable(link.title ?: "", link.channelDataId)
            is ProgramLink -> view.onProgramClicked(link.program)
            is RecordingContent -> view.onRecordingClicked(link.recording)
            is VodMovieLink -> view.onMovieClicked(link.vodMovie)
            is VodSeriesLink -> view.onSeriesClicked(link.vodSeries)
            is UrlLink -> view.openDeepLink(link.url)
            is AppLink -> view.showExternalAppDialog(
                ExternalAppDialogData((result as? ExternalContentSearchResult)?.apptitle ?: link.packageName, link.packageName, null))
            // NoLink is matched by equality; tapping such a result does nothing.
            NoLink -> Unit
        }
    }

    /**
     * The header is removed at once and added back only when non-empty results arrive; the method
     * always returns true.
     */
    private fun run(results: Single<SearchResults>): Boolean {
        running?.dispose()
        view?.removeHeader()
        // Every source already turns its errors into an empty list, so the error branch is reached
        // only when combining or mapping fails.
        running = results.subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe({
            lastResults = it
            show(it)
        }, { view?.clearResults() })
        return true
    }

    private fun show(results: SearchResults) {
        view?.showResults(results)
        if (!results.isEmpty()) view?.addHeader()
    }

    /**
     * Applied to each source separately, so one failure empties only its own list.
     */
    private fun <T : Any> Single<List<T>>.orEmpty(): Single<List<T>> = onErrorReturnItem(emptyList())

    /**
     * With no session, a null hash is sent. Movies come before series, and a null list adds
     * nothing.
     */
    private fun searchVod(query: String): Single<List<SearchResult>> =
        vodApi.searchVod(zSessionManager.sessionInfo?.powerGuideHash, query).map { response ->
            response.movies.orEmpty().map(::toResult) + response.series.orEmpty().map(::toResult)
        }

    /**
     * Missing values become "" or a year of -1, and only the first genre is used: genres [Drama,
     * Crime] give Drama, and null gives "".
     */
    private fun metadata(subtitle: String?, year: Int?, ageRating: String?, genres: List<String>?) =
        TeaserMetadataViewState(subtitle ?: "", year = year ?: -1, fsk = ageRating ?: "", genre = genres?.firstOrNull() ?: "")

    /**
     * One image token yields both the poster and the DETAIL_LOW landscape image; the brand logo
     * comes from the brand's own token at thumbnail size.
     */
    private fun toResult(movie: VodMovie) = VodMovieSearchResult(
        title = movie.title ?: "",
        description = movie.description,
        extraInfo = null,
        posterUri = imageUrlFactory.buildImageUrl(movie.imageToken, ImageSize.POSTER),
        posterStyle = movie.imageStyle ?: ImageStyle.PORTRAIT,
        brandLogoUri = imageUrlFactory.buildImageUrl(movie.brand?.logoToken, ImageSize.THUMBNAIL),
        vodContentInfo = movie.ribbon?.let { InfoState(it, InfoState.Type.RIBBON) },
        landscapeImageUri = imageUrlFactory.buildImageUrl(movie.imageToken, ImageSize.DETAIL_LOW),
        badge = NoOverlayState,
        teaserMetadataViewState = metadata(movie.subtitle, movie.year, movie.ageRating, movie.genres),
        searchAction = VodMovieLink(movie)
    )

    /**
     * Series always use portrait posters and have no subtitle or year; seasonCount is the number
     * of season entries.
     */
    private fun toResult(series: VodSeries) = VodSeriesSearchResult(
        title = series.title ?: "",
        description = series.description,
        seasonCount = series.seasons.size,
        posterUri = imageUrlFactory.buildImageUrl(series.imageToken, ImageSize.POSTER),
        posterStyle = ImageStyle.PORTRAIT,
        ribbonText = null,
        teaserMetadataViewState = metadata(null, null, series.ageRating, series.genres),
        brandLogoUri = imageUrlFactory.buildImageUrl(series.brand?.logoToken, ImageSize.THUMBNAIL),
        searchAction = VodSeriesLink(series)
    )
}

package com.lanvonex.core.component.hub.series.season

import app.collection.teaser.RecordingViewStateData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvonex.core.component.hub.series.EpisodeAction
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.hub.series.SeriesPage
import com.lanvonex.core.component.hub.series.SeriesZapiDataSource
import com.lanvonex.core.model.HubSort
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.views.live.LiveInterval
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import presenter.BasePresenter
import recordings.hub.HubMode
import recordings.hub.HubOptions
import scheduling.SchedulerProvider

/**
 * Lists the episodes of one season of a series page ([seasonNo] -1: those of no known season), oldest
 * first unless the sort is changed. Each episode's row action follows its air time and recording:
 * running now opens the channel, a recorded one plays, a scheduled one can be stopped, a coming one
 * recorded, a passed one replayed.
 */
class SeriesSeasonPresenter(
    private val seriesPage: SeriesPage,
    private val seriesZapiDataSource: SeriesZapiDataSource,
    private val imageUrlFactory: ImageUrlFactory,
) : BasePresenter<SeriesSeasonView>() {
    var seasonNo = -1
    var spacing = 0
    var scrollToNextEpisode = false

    private val disposables = CompositeDisposable()
    private val options = HubOptions(availableSortings = listOf(HubSort(SORT_ASC, SORT_ASC), HubSort(SORT_DESC, SORT_DESC)), activeSort = SORT_ASC)
    private var episodes: List<EpisodeViewState> = emptyList()
    private var recordedCount: Int? = null
    private var loading = false
    private var userVisible = false
    private var optionsHidden = false

    override fun attachView(view: SeriesSeasonView) {
        super.attachView(view)
        view.onOptionsChanged(options.mode)
        load()
    }

    fun setUserVisible(visible: Boolean) {
        userVisible = visible
        if (visible) view?.attachOptionsHelper() else view?.releaseOptionsHelper()
    }

    fun hideLoadingState() {
        loading = false
    }

    fun onSortChanged(sort: String) {
        if (sort == options.activeSort) return
        options.activeSort = sort
        onRefresh()
    }

    /** The error dialog's retry. */
    fun onConfirmed() = load()

    fun onRetry() = load()

    fun onRefresh() {
        load()
        view?.onListRefreshed()
    }

    /** A tap on a coming episode opens or closes it: it is shown highlighted, or no more. */
    fun updateEpisode(episodeViewState: EpisodeViewState) {
        episodes = episodes.map { if (it == episodeViewState) it.copy(isHighlighted = !it.isHighlighted) else it }
        view?.showEpisodes(episodes)
    }

    /** Scrolling down by more than [spacing] hides the sort options, scrolling up shows them again. */
    fun onScrolled(dy: Int) {
        val hide = when {
            dy > spacing -> true
            dy < -spacing -> false
            else -> return
        }
        if (hide != optionsHidden) {
            optionsHidden = hide
            view?.onOptionsChanged(if (hide) HubMode.NONE else options.mode)
        }
    }

    override fun destroy() {
        disposables.clear()
        super.destroy()
    }

    private fun load() {
        if (loading) return
        loading = true
        view?.showLoading()
        seriesZapiDataSource.fetchSeries(seriesPage.seriesId, seriesPage.cid, seriesPage.onlyRecordings, seasonNo, options.activeSort, false)
            .map { response -> response.episodes.orEmpty().map { toViewState(it.asJsonObject) } }
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.main())
            .subscribe({ showEpisodes(it) }, { error ->
                view?.hideLoading()
                if (error is ZapiException && error.errorCode != 0) view?.showDialogAt(error.errorCode) else view?.showError()
            })
            .addTo(disposables)
    }

    private fun showEpisodes(list: List<EpisodeViewState>) {
        episodes = list
        val view = view ?: return
        view.hideLoading()
        view.showEpisodes(list)
        // Recordings gone since the last load (e.g. a stopped series recording) are counted for the user.
        val recorded = list.count { it.id != null }
        recordedCount?.let { if (recorded < it) view.showCountSnackbar(it - recorded) }
        recordedCount = recorded
        val now = System.currentTimeMillis()
        val next = list.indexOfFirst { (it.liveInterval?.endTimeMs ?: 0L) > now }
        if (scrollToNextEpisode && next >= 0) view.scrollToPositionAndPrefetch(next) else view.scrollToTopOnLayout()
        view.addScrollListener()
    }

    /** An episode of the answer: a recording (it has a program_id) or a program that may still be recorded. */
    private fun toViewState(json: JsonObject): EpisodeViewState {
        val recorded = json.has("program_id")
        val programId = (if (recorded) json["program_id"] else json["id"]).asLong
        val recordingId = if (recorded) json["id"].asLong else null
        val cid = json["cid"].asString
        val interval = LiveInterval(json["start"].asLong * 1000, json["end"].asLong * 1000)
        val now = System.currentTimeMillis()
        val isLive = now >= interval.startTimeMs && now < interval.endTimeMs
        val image = imageUrlFactory.buildImageUrl(json.text("image_token"))
        val action = when {
            isLive -> EpisodeAction.Open(cid)
            recordingId != null && interval.endTimeMs <= now -> EpisodeAction.Start(programId, cid)
            recordingId != null -> EpisodeAction.Stop(recordingId)
            interval.startTimeMs > now -> EpisodeAction.Record(programId)
            else -> EpisodeAction.Toggle(programId, cid)
        }
        val recordable = json.bool("recording_eligible") && recordingId == null && interval.endTimeMs > now
        return EpisodeViewState(recordingId, programId, cid, json.text("title"), json.text("channel_title"),
            json.text("description"), image, image, interval, null,
            RecordingViewStateData(isRecordable = recordable, isDalnoVikEligible = json.bool("series_recording_eligible")),
            null, false, isLive, action)
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless(JsonElement::isJsonNull)?.asString

    private fun JsonObject.bool(name: String): Boolean = get(name)?.takeUnless(JsonElement::isJsonNull)?.asBoolean ?: false

    private companion object {
        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
    }
}

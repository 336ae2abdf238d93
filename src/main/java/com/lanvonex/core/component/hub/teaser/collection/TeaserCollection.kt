/*
 * Holds one teaser collection's loaded pages and publishes them through behavior subjects.
 * loadPage fetches a page on the io scheduler, stores it in the sorted page map, and emits the
 * flattened list, the header info and the filter state on the main thread. observeTeasers combines
 * each emitted list with channel data, recording playing states, series-recording statuses and VOD
 * movie statuses, and turns it into TeaserModels. Loads and setEditMode share one filter state,
 * and each copies and re-emits it. Without reset, pages from an earlier load stay in the flattened
 * list beside the new ones.
 */
package com.lanvonex.core.component.hub.teaser.collection

import action.OpenVodMovie
import app.collection.action.OpenVodSeriesDetails
import app.collection.state.ActionsViewState
import app.collection.teaser.VodSeriesTeaser
import app.collection.teaser.TeaserModel
import app.collection.teaser.VodMovieTeaser
import app.featureflags.FeatureFlags as FeatureFlagManager
import app.recording.teaser.LocalRecordingTeaserMapper as LocalRecordingTeaserFactory
import app.recording.teaser.RecordingTeaserMapper as TeaserFactory
import app.recording.teaser.TeaserCollectionMapper as ProviderTeaserFactory
import channel.ChannelData
import channel.ChannelDataSource as ChannelsDataSource
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailsViewStateFactory
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import flags.FeatureFlag
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import com.lanvonex.core.service.response.ClientSideFilter
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import dalnovik.IsDalnoVikActive
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import recordings.RecordingFilterState
import scheduling.AppSchedulers
import vodstatus.calculateProgressPercent
import com.lanvonex.core.component.hub.teaser.collection.RecordingTeaserSource as IsRecordingPlayingDataSource
import com.lanvonex.core.component.hub.teaser.collection.TeaserRecordingStatus as IsDalnoVikActiveDataSource

/**
 * The teasers of one collection, loaded page by page from zapi. Program teasers are combined with
 * their channel, the recording playing state and the series-recording state before they are shown.
 */
class TeaserCollection(
    private val teaserCollectionId: String,
    private val orientation: Int,
    private val zapiDataSource: TeaserCollectionZapiDataSource,
    private val teaserFactory: TeaserFactory,
    private val channelsDataSource: ChannelsDataSource,
    private val isRecordingPlayingDataSource: IsRecordingPlayingDataSource,
    private val isDalnoVikActiveDataSource: IsDalnoVikActiveDataSource,
    private val vodStatusRepository: VodStatusRepository,
    private val progressRepository: ProgressRepository,
    private val teaserInfos: Boolean,
    private val forMyVod: Boolean,
    private val localRecordingRepository: LocalRecordingRepository,
    private val localRecordingTeaserFactory: LocalRecordingTeaserFactory,
    private val providerTeaserFactory: ProviderTeaserFactory,
    private val featureFlagManager: FeatureFlagManager,
    private val imageUrlFactory: ImageUrlFactory,
    private val vodMovieStates: VodMovieDetailsViewStateFactory,
) {
    /**
     * Keyed by page number and sorted, so the flattened list follows page order even when answers
     * arrive out of order; page 1 answered before page 0 still ends up after it.
     */
    private val pages = sortedMapOf<Int, List<Teaser>>()
    /**
     * Replays the latest flattened list to new subscribers; it starts empty, so nothing reaches
     * observeTeasers before the first successful load.
     */
    private val teasers = BehaviorSubject.create<List<Teaser>>()
    /**
     * Fed only when teaserInfos is set.
     */
    private val teaserInfo = BehaviorSubject.create<TeaserInfo>()
    /**
     * Emits the state after each load and each edit-mode change; observeFilterValue and
     * observeEditMode are derived from it.
     */
    private val filterState = BehaviorSubject.create<RecordingFilterState>()
    /**
     * Both kinds of load add their subscriptions here, and reset and clear dispose them, dropping
     * answers still in flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * The current filter state; each change replaces it with a copy before emitting, so totals,
     * sort and edit flag are carried along.
     */
    private var state = RecordingFilterState()
    /**
     * Keeps the last title a page brought and stays empty until one does.
     */
    private var title = ""

    fun collectionId(): String = teaserCollectionId

    fun title(): String = title

    /** Loads one page; the teasers shown are all pages loaded so far, in page order. */
    fun loadPage(pageNumber: Int, filterPredicate: List<ClientSideFilter>, sort: String?) {
        // With the flag on, the page number and sort are ignored and the device recordings are
        // loaded instead.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.OfflineRecordings)) return loadOfflineRecordings(filterPredicate)
        // Filters without an attribute are dropped. Each remaining one maps its lowercased
        // attribute name to its values joined by commas; for example, GENRE with a and b gives
        // "genre" to "a,b", and null values give an empty string. If two filters share an
        // attribute, associate keeps the later one.
        val options = filterPredicate.filter { it.attribute != null }
            .associate { it.attribute!!.name.lowercase() to it.values.orEmpty().joinToString(",") }
        // A failure is only logged; the subjects keep their last values, so the view keeps what it
        // showed.
        disposables.add(
            zapiDataSource.loadPage(teaserCollectionId, pageNumber, PAGE_SIZE, sort.orEmpty(), options)
                .subscribeOn(AppSchedulers.io())
                // the presenters draw what the subjects below emit without switching threads
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ page ->
                    pages[pageNumber] = page.teasers
                    // A page without a title leaves the previous title in place.
                    page.title?.let { title = it }
                    // Sent after every page, with no hub page and no icon (-1).
                    if (teaserInfos) teaserInfo.onNext(TeaserInfo(title, teaserCollectionId, null, -1))
                    // the state object is kept, so a sort or filter set on it by the presenter stays
                    state = state.copy(totalCount = page.total)
                    // totalCount is the backend's total for the whole collection, not the number
                    // of teasers loaded so far.
                    filterState.onNext(state)
                    // Each page load re-emits the full list of all pages so far, not only the new
                    // page.
                    teasers.onNext(pages.values.flatten())
                }, { Logger.e(TAG, "Teaser collection $teaserCollectionId page $pageNumber failed", it) })
        )
    }

    /**
     * With offline recordings on, the collection lists the recordings stored on the device that pass its
     * client-side filters, as local recording teasers (all on one page).
     */
    private fun loadOfflineRecordings(filterPredicate: List<ClientSideFilter>) {
        // Only the repository's first emission is taken, so later changes to stored recordings
        // reach the lane only with the next load.
        disposables.add(
            localRecordingRepository.getLocalRecordings().firstOrError()
                .map { recordings -> OfflineRecordingFilter.filterRecordings(recordings.filterIsInstance<OfflineLocalRecording>(), filterPredicate) }
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ recordings ->
                    pages.clear()
                    // The map is cleared first, so all recordings sit on page 0 alone and no
                    // earlier zapi page lingers beside them.
                    pages[0] = recordings.map { LocalRecordingTeaserMapper().toTeaser(it) }
                    // Here the total is the count left after the client-side filters.
                    state = state.copy(totalCount = recordings.size)
                    filterState.onNext(state)
                    teasers.onNext(pages.values.flatten())
                }, { Logger.e(TAG, "Offline recordings of $teaserCollectionId failed", it) })
        )
    }

    /** Forgets the loaded pages; the next loadPage starts the list anew. */
    fun reset() {
        // Disposing first keeps an answer still in flight from writing into the cleared map.
        disposables.clear()
        // The subjects keep their last values, so observers still see the old list until the next
        // load emits.
        pages.clear()
    }

    /**
     * Unlike reset, keeps the loaded pages, so a later loadPage adds to them.
     */
    fun clear() {
        disposables.clear()
    }

    /**
     * switchMap drops the combination for the previous list whenever a new list arrives. Channels
     * and playing states start with empty lists, so they do not hold back the first result. The
     * series-recording and VOD status sources have no start item, so nothing is emitted until both
     * have emitted. Teasers that toTeaserModel maps to null are left out.
     */
    fun observeTeasers(): Observable<List<TeaserModel>> = teasers.switchMap { page ->
        Observable.combineLatest(
            channelsDataSource.getChannelData().startWithItem(emptyList()),
            isRecordingPlayingDataSource.getRecordingPlayingStates().startWithItem(emptyList()),
            isDalnoVikActiveDataSource.loadStatuses(page),
            vodStatusRepository.getStatuses(page.filter { it.teasable is VodMovie }.mapNotNull { it.teasableId }, TeasableType.VOD_MOVIE),
        ) { channels, playing, seriesStates, vodStatuses ->
            page.mapNotNull { toTeaserModel(it, channels, playing, seriesStates, vodStatuses) }
        }
    }

    /**
     * hide() keeps callers from casting back to the subject and pushing values into it.
     */
    fun observeTeaserInfo(): Observable<TeaserInfo> = teaserInfo.hide()

    fun observeFilterState(): Observable<RecordingFilterState> = filterState.hide()

    /**
     * Emits the sort only when it differs from the last one, so a load that changes only the total
     * emits nothing here.
     */
    fun observeFilterValue(): Observable<String> = filterState.map { it.sort }.distinctUntilChanged()

    /**
     * Emits only changes of the edit flag, so loads that keep it do not re-emit.
     */
    fun observeEditMode(): Observable<Boolean> = filterState.map { it.isEditMode }.distinctUntilChanged()

    /** Turns the edit (selection) mode on or off; observeEditMode and the filter state report it. */
    fun setEditMode(isEditMode: Boolean) {
        // Only the edit flag changes; the total and sort are kept.
        state = state.copy(isEditMode = isEditMode)
        filterState.onNext(state)
    }

    /** Program, VOD movie, VOD series and local recording teasers; teasers of other kinds are left out of the lane. */
    private fun toTeaserModel(
        teaser: Teaser,
        channels: List<ChannelData>,
        playing: List<RecordingPlaying>,
        seriesStates: List<IsDalnoVikActive?>,
        vodStatuses: List<VodStatus>,
    ): TeaserModel? {
        // The kind is chosen by the teasable's class first; teasableType is checked only for
        // programs.
        val teasable = teaser.teasable
        // The status is matched by the movie's id; if none matches, the status is null.
        if (teasable is VodMovie) return vodMovieTeaser(teaser, teasable, vodStatuses.firstOrNull { it.teasableId == teasable.id })
        if (teasable is VodSeries) {
            // The item id is the hashCode of the teasable id string, widened to Long; a null
            // teasableId gives 0.
            return VodSeriesTeaser(teaser.teasableId.hashCode().toLong(), teaser.title, teaser.text, imageUrlFactory.buildImageUrl(teaser.imageToken),
                imageUrlFactory.buildImageUrl(teasable.brand?.logoToken, ImageSize.THUMBNAIL), ActionsViewState(mainAction = OpenVodSeriesDetails(teasable, null)))
        }
        if (teasable is OfflineLocalRecording) {
            // The channel is matched by cid; a recording still gets a teaser while channels are
            // only the empty start list.
            return localRecordingTeaserFactory.buildTeaserViewState(teaser, channels.firstOrNull { it.cid == teaser.cid }, null, null, teasable, null, null)
        }
        // A program teaser needs both the TV_BROADCAST type and a ProgramInfoResponse teasable;
        // TV_SERIES teasers and every other kind map to null and are dropped.
        if (teaser.teasableType != TeasableType.TV_BROADCAST || teaser.teasable !is ProgramInfoResponse) return null
        val programId = (teaser.teasable as ProgramInfoResponse).toProgramInfo().programId
        // The channel is matched by cid, the playing state by program id and the series state by
        // teasable id. Each is null when nothing matches, for example while channels are still the
        // empty start item.
        return teaserFactory.buildTeaserViewState(
            teaser,
            channels.firstOrNull { it.cid == teaser.cid },
            playing.firstOrNull { it.recordingInfo.programId == programId },
            seriesStates.firstOrNull { it?.teasableId == teaser.teasableId },
            null,
            null,
            null,
        )
    }

    /** A movie's teaser: its label and ribbon as its details page builds them; a tap opens the details. */
    private fun vodMovieTeaser(teaser: Teaser, movie: VodMovie, status: VodStatus?) = VodMovieTeaser(
        teaser.teasableId.hashCode().toLong(), teaser.title, teaser.text, imageUrlFactory.buildImageUrl(teaser.imageToken),
        imageUrlFactory.buildImageUrl(movie.brand?.logoToken, ImageSize.THUMBNAIL),
        vodMovieStates.createStatusInfo(movie, status, ProgramDateFormatter.DateFormatStyle.COMPACT),
        calculateProgressPercent(status to movie.runtimeInMinutes), vodMovieStates.getRibbonState(movie),
        ActionsViewState(mainAction = OpenVodMovie(movie)),
    )

    private companion object {
        const val TAG = "TeaserCollection"
        // Number of teasers requested per page.
        const val PAGE_SIZE = 20
    }
}

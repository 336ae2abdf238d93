/*
 * Presents one collection of program teasers: it subscribes to the collection repository's streams
 * for teasers, title info, edit mode, filter value and filter state, and pushes each result to the
 * attached view. It also turns user actions such as sort, filter, paging, selection and deletion
 * into repository or use-case calls. Every reload goes through refreshCollection, which resets the
 * repository and requests page 0 either at once or through the timer. Selection lives in a
 * RecordingSelection that can be inverted, so counts and the removal request are worked out
 * differently in that mode. attachView must run before results can reach a view, and detachView
 * disposes every subscription.
 */
package com.lanvonex.core.component.hub.teaser.collection

import android.view.View
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.hub.HubPageData as HubPageParams
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.recordingusecase.BatchRecordingRemovalUseCase
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher as TrackingHelper
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.lanvonex.core.util.subscribeSingle as thenOnSuccess
import presenter.BasePresenter
import recordings.RecordingFilter
import recordings.RecordingFilterState
import recordings.RecordingSelection
import recordings.SelectAllState
import recordings.SelectionChecker
import scheduling.AppSchedulers
import app.collection.teaser.ProgramTeaser
import io.reactivex.rxjava3.disposables.Disposable

class TeaserCollectionPresenter(
    private val teaserCollectionRepository: TeaserCollection,
    private val simpleTimer: SimpleTimer,
    private val trackingHelper: TrackingHelper,
    private val batchRecordingRemovalUseCase: BatchRecordingRemovalUseCase,
    private val recordingSelection: RecordingSelection,
    private val teaserLogoDescriptionProvider: TeaserLogoDescriptionProvider,
    private val dorvaZaDataSourceProvider: DorvaZaDataSourceProvider,
    private val vodStatusRepository: VodStatusRepository,
) : BasePresenter<TeaserCollectionView>(), SelectionChecker {
    /**
     * Holds one handle per subscription. Each observe method disposes its previous handle before
     * subscribing again, so a repeated attachView does not stack subscriptions, and detachView
     * disposes them all.
     */
    private var filterDisposable: Disposable? = null
    private var metaDisposable: Disposable? = null
    private var pendingDisposable: Disposable? = null
    private var vodPendingDisposable: Disposable? = null
    private var teasersDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null
    private var editDisposable: Disposable? = null
    private var offlineDisposable: Disposable? = null
    /**
     * Local filter and sort state. changeSort, addFilter and removeFilter change it before a
     * reload, and applyCollectionState replaces the whole object whenever the repository emits a
     * new one.
     */
    private var filterState: RecordingFilterState = RecordingFilterState()
    /**
     * Set to false once the first attachView has requested page 0, so later attaches only
     * resubscribe and request no page.
     */
    private var firstLoad = true
    private var itemCount = getSelectedCount()
    /**
     * Placeholder until observeTeaserState delivers real teaser info; it reads the repository's
     * collection id while the presenter is being constructed.
     */
    private var teaser = TeaserInfo("", getCollectionId(), null, -1)

    /**
     * Each later distinct value from the provider reloads the collection from page 0 through the
     * timer path and scrolls to the top.
     */
    private fun observeDorvaZa() {
        offlineDisposable?.dispose()
        // The current value is skipped, only later changes trigger a refresh.
        offlineDisposable = dorvaZaDataSourceProvider.observe().distinctUntilChanged().skip(
            1L,
        ).subscribeBy {
            refreshCollection(scrollToTop = true)
        }
    }

    private fun observeCollectionState() {
        metaDisposable?.dispose()
        metaDisposable = teaserCollectionRepository.observeFilterState().subscribeBy {
            applyCollectionState(it)
        }
    }

    private fun observeFilterValue() {
        filterDisposable?.dispose()
        filterDisposable = teaserCollectionRepository.observeFilterValue().subscribeBy {
            view?.showFilterValue(it)
        }
    }

    private fun observeEditMode() {
        editDisposable?.dispose()
        editDisposable = teaserCollectionRepository.observeEditMode().subscribeBy {
            view?.setEditMode(it)
        }
    }

    private fun observeTeasers() {
        teasersDisposable?.dispose()
        // Logo descriptions are added using the current teaser info. An empty list bypasses the
        // provider and leads to the empty state instead of a teaser list.
        teasersDisposable = teaserCollectionRepository.observeTeasers()
            .map { teasers ->
                if (teasers.isNotEmpty()) {
                    teaserLogoDescriptionProvider.addLogoDescriptions(teaser, teasers)
                } else {
                    teasers
                }
            }
            .subscribeBy {
                if (it.isEmpty()) view?.showEmptyState() else view?.showTeasers(it)
            }
    }

    private fun observeTeaserState() {
        stateDisposable?.dispose()
        stateDisposable = teaserCollectionRepository.observeTeaserInfo().subscribeBy {
            // Stored before the title is shown, so that logo mapping and openTeaserContent use the
            // latest info.
            setTeaser(it)
            view?.showTitle(it.title, it.iconResId)
        }
    }

    private fun observeVodStatus() {
        vodPendingDisposable?.dispose()
        // As in observeDorvaZa, the first status emission is skipped. Later changes, however,
        // reload at once without the timer and keep the scroll position.
        vodPendingDisposable = vodStatusRepository.fetchStatuses(false).distinctUntilChanged().skip(1L).subscribeBy {
            refreshCollection(scrollToTop = false, shouldSkipReloadTimer = true)
        }
    }

    private fun loadFirstPage() {
        fetchTeasers(0, filterState.filter, filterState.sort)
    }

    /**
     * Page numbers start at 0, as loadFirstPage shows. The filter is turned into a predicate on
     * each request, so every page uses the filter current at that moment.
     */
    private fun fetchTeasers(pageNumber: Int, filterPredicate: RecordingFilter, sort: String) {
        teaserCollectionRepository.loadPage(
            pageNumber,
            filterPredicate.toPredicate(),
            sort,
        )
    }

    /**
     * For example, with an inverted selection whose stored ids are {5}, id 5 gives true xor true =
     * false and id 7 gives true xor false = true. A null id is never selected.
     */
    override fun isSelected(programId: Long?): Boolean {
        programId ?: return false
        // With an inverted selection the stored ids are the excluded ones.
        return recordingSelection.isInverted() xor (programId in recordingSelection.selectedIds())
    }

    fun changeSort(sort: String) {
        // Choosing the current sort again returns early, with no reload and no tracking event.
        if (filterState.sort == sort) return
        filterState.sort = sort
        refreshCollection(scrollToTop = true)
        trackingHelper.trackEvent(
            null,
            null,
            Tracking.TrackingCategory.TEASER_COLLECTION,
            Tracking.TrackingSource.SORT,
            label = sort,
        )
    }

    fun hideProgress() {
        view?.hideProgress()
    }

    fun showNoContent() {
        view?.showNoContent()
    }

    fun clearSelection() {
        recordingSelection.clear()
    }

    fun updateSelectionCount() {
        view?.showSelectedCount(getSelectedCount())
    }

    fun removeSelectedRecordings() {
        deleteRecordings(shouldConfirmDeletion = true)
    }

    /** Turns the collection's edit (selection) mode on or off; leaving it forgets the selection. */
    fun setEditMode(isEditMode: Boolean) {
        if (!isEditMode) recordingSelection.clear()
        teaserCollectionRepository.setEditMode(isEditMode)
    }

    /**
     * Loads a further page with the same filter and sort as the first page.
     */
    fun loadPageAt(pageNumber: Int) {
        fetchTeasers(pageNumber, filterState.filter, filterState.sort)
    }

    fun unselectAllRecordings() {
        recordingSelection.unselectAll()
        view?.updateSelection(this)
        view?.setSelectAllState(SelectAllState.UNSELECT_ALL)
    }

    fun showFilterOptions() {
        view?.showFilterOptions(filterState)
    }

    /**
     * Clears the repository as well as disposing the subscription handles opened by the observe
     * methods.
     */
    override fun detachView() {
        super.detachView()
        teaserCollectionRepository.clear()
        stateDisposable?.dispose()
        teasersDisposable?.dispose()
        filterDisposable?.dispose()
        metaDisposable?.dispose()
        editDisposable?.dispose()
        pendingDisposable?.dispose()
        offlineDisposable?.dispose()
        vodPendingDisposable?.dispose()
    }

    /**
     * Teasers without a recording id are ignored. After a toggle, the select-all control shows
     * SELECT_ALL only when the selected count equals the total count.
     */
    fun toggleTeaserSelection(programTeaser: ProgramTeaser) {
        programTeaser.recordingId?.let { teaserId ->
            recordingSelection.toggle(teaserId)
            view?.updateSelection(this)
            if (isAllSelected()) {
                view?.setSelectAllState(SelectAllState.SELECT_ALL)
            } else {
                view?.setSelectAllState(SelectAllState.UNSELECT_ALL)
            }
        }
    }

    /**
     * Observers are subscribed before the first page is requested, so its results reach this view;
     * setupViews runs after the title is set.
     */
    override fun attachView(view: TeaserCollectionView) {
        super.attachView(view)
        observeTeasers()
        observeTeaserState()
        observeEditMode()
        observeFilterValue()
        observeCollectionState()
        showTitle()
        view.setupViews()
        observeDorvaZa()
        observeVodStatus()

        if (firstLoad) {
            loadFirstPage()
            firstLoad = false
        }
    }

    fun setTeaser(teaserInfo: TeaserInfo) {
        teaser = teaserInfo
    }

    /**
     * Resets the repository, shows the title again and requests page 0. By default this is
     * scheduled on simpleTimer with 500, while shouldSkipReloadTimer runs it at once.
     */
    fun refreshCollection(scrollToTop: Boolean = false, shouldSkipReloadTimer: Boolean = false) {
        val doRefresh = {
            teaserCollectionRepository.reset()
            showTitle()
            loadFirstPage()
            if (scrollToTop) view?.scrollToTop()
        }
        if (shouldSkipReloadTimer) {
            doRefresh()
        } else {
            simpleTimer.schedule(500, doRefresh)
        }
    }

    /**
     * For example, an inverted selection with totalCount 10 and 3 stored ids gives 7, while a
     * non-inverted selection with 3 stored ids gives 3.
     */
    override fun getSelectedCount(): Int {
        return if (recordingSelection.isInverted()) {
            recordingSelection.totalCount() - recordingSelection.selectedIds().size
        } else {
            recordingSelection.selectedIds().size
        }
    }

    fun getCollectionId(): String = teaserCollectionRepository.collectionId()

    fun getTeaser() = teaser

    fun openTeaserContent() {
        val teaserInfo = teaser
        // Without a page id, the collection id opens hub content; with one, a hub page is opened
        // under the teaser's title.
        if (teaserInfo.pageId == null) {
            view?.openHubContent(HubContent(teaserInfo.collectionId, programId = teaserInfo.title))
        } else {
            view?.openHubPage(
                HubPageParams(teaserInfo.pageId, teaserInfo.title),
            )
        }
    }

    /**
     * isFilterActive means the value is already applied, so the call toggles it: true removes the
     * value and false adds it. Both paths reload and scroll to the top.
     */
    fun applyFilter(filterParam: String, filterValue: String, isFilterActive: Boolean) {
        if (isFilterActive) {
            removeFilter(filterParam, filterValue)
        } else {
            addFilter(filterParam, filterValue)
        }
    }

    private fun addFilter(filterParam: String, filterValue: String) {
        filterState.filter.add(filterParam, filterValue)
        refreshCollection(scrollToTop = true)
    }

    private fun removeFilter(filterParam: String, filterValue: String) {
        filterState.filter.remove(filterParam, filterValue)
        refreshCollection(scrollToTop = true)
        trackingHelper.trackEvent(
            null,
            null,
            Tracking.TrackingCategory.TEASER_COLLECTION,
            Tracking.TrackingSource.FILTER,
            label = filterParam,
        )
    }

    /**
     * Adopts the repository's filter state as the local one and passes its total to the selection,
     * which getSelectedCount and isAllSelected rely on. With 0 filters the count badge is GONE;
     * with 2 it is VISIBLE and shows 2.
     */
    private fun applyCollectionState(newFilterState: RecordingFilterState) {
        filterState = newFilterState
        recordingSelection.updateTotalCount(newFilterState.totalCount)

        view?.let { view ->
            val isFilterApplied = newFilterState.filter.count() > 0
            val filterVisibility = if (isFilterApplied) View.VISIBLE else View.GONE
            view.setFilterCount(filterVisibility, newFilterState.filter.count())
            view.setSortOptions(newFilterState.sortOptions)

            // The selection is redrawn only when something is currently selected.
            if (newFilterState.isEditMode && getSelectedCount() > 0) {
                view.updateSelection(this)
            }
        }
    }

    private fun showTitle() {
        view?.setTitle(teaserCollectionRepository.title())
    }

    /**
     * In inverted mode the stored ids are exclusions, so removal is requested by collection id and
     * filter predicate minus those ids. Otherwise exactly the stored ids are removed.
     */
    private fun deleteRecordings(shouldConfirmDeletion: Boolean) {
        val ids = recordingSelection.selectedIds()
        val params = if (recordingSelection.isInverted()) {
            BatchRecordingRemovalUseCase.Params.ByFilter(
                filterId = getCollectionId(),
                excludedRecordings = ids,
                filterPredicate = filterState.filter.toPredicate(),
                isUserConfirmed = shouldConfirmDeletion,
            )
        } else {
            BatchRecordingRemovalUseCase.Params.ByIds(recordingsIds = ids, isUserConfirmed = shouldConfirmDeletion)
        }
        batchRecordingRemovalUseCase.execute(params)
            .subscribeOn(AppSchedulers.background())
            // the outcome is shown on the view
            .observeOn(AppSchedulers.mainThread())
            .doFinally {
                // Runs after success or error, so the progress is hidden and the selection cleared
                // either way.
                view?.hideProgress()
                recordingSelection.clear()
            }
            .thenOnSuccess {
                // The count shown is the number of ids in the result, and the reload keeps the
                // scroll position.
                view?.showRecordingsRemoved(it.recordingIds.size)
                refreshCollection(scrollToTop = false)
            }
    }

    /**
     * With an inverted selection and no exclusions, the count equals the total, so this returns
     * true.
     */
    private fun isAllSelected(): Boolean {
        return getSelectedCount() == recordingSelection.totalCount()
    }

    fun selectAll() {
        recordingSelection.selectAll()
        view?.updateSelection(this)
        view?.setSelectAllState(SelectAllState.SELECT_ALL)
    }
}

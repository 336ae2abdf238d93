/*
 * Drives a hub screen. It loads a page through loadHubUseCase, passes the result to the view with
 * hidden items filtered out, and records page opens with zTracker. After each handled page it
 * requests a highlights ad, but only while adAllowed is true. Several values are shared between
 * the methods: hubItems, hiddenItemIds, pendingAd and adScreenViewState. The usual order of calls
 * is loadHub, then loadHubPage, then handleHubPage, then observeAds, and updateAdScreenViewState
 * later shows whatever ad is waiting. The page and ad subscriptions are kept in their own fields
 * and disposed in detachView, while series recordings go into the inherited disposables.
 */
package com.lanvonex.core.component.hub

import tracking.Tracker
import android.annotation.SuppressLint
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.ads.AdsLoader2
import com.lanvonex.core.component.ads.HighlightsAd
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.InProgressStepView as LoadHubUseCase
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.item.InstalledAppsViewState
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.epg.CacheTrimListener
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.util.RxUtil
import zapi.ZapiExceptionFactory
import java.net.HttpURLConnection
import dalnovik.RecordingStatusUseCase
import replay.ReplayAdHelper
import scheduling.AppSchedulers
import app.root.check.RootStatusChecker
import app.tracking.teaser.TeaserTrackingReporter
import analytics.events.PageOpenEvent
import vodseries.VodSeriesProvider
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo as a

/**
 * Most dependencies are handed to BaseHubPresenter along with a new SimpleTimer; only the
 * recording, exception, ads, page-loading and tracking collaborators are kept here.
 */
class HubPresenter(
    logTeaserActionUseCase: TeaserTrackingReporter,
    private val recordSeriesUseCase: RecordingCreateUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val highlightsAdsUseCase: AdsLoader2,
    private val loadHubUseCase: LoadHubUseCase,
    private val zTracker: Tracker,
    recordNpvrEpisodeUseCase: AddRecordingUseCase,
    cancelLocalRecordingUseCase: CancelLocalRecordingUseCase,
    removeDalnoVikUseCase: StopDalnoVikUseCase,
    unDeleteRecordingCase: RecordingInfoUseCase,
    cancelRecordingUseCase: CancelRecordingUseCase,
    getRecordingInfoUseCase: RecordingStatusUseCase,
    updateUpgInteractor: CacheTrimListener,
    epgRepository: EpgRepository,
    vodSeriesRepository: VodSeriesProvider,
    replayAdHelper: ReplayAdHelper,
    getSecurityStatusUseCase: RootStatusChecker
) : BaseHubPresenter<HubView>(
    logTeaserActionUseCase,
    recordNpvrEpisodeUseCase,
    cancelLocalRecordingUseCase,
    removeDalnoVikUseCase,
    unDeleteRecordingCase,
    cancelRecordingUseCase,
    getRecordingInfoUseCase,
    zapiExceptionFactory,
    SimpleTimer(),
    updateUpgInteractor,
    epgRepository,
    vodSeriesRepository,
    replayAdHelper,
    getSecurityStatusUseCase
) {

    /**
     * Starts as false, so no ad is requested until some caller sets it, even after pages are
     * handled.
     */
    var adAllowed = false
    /**
     * Holds the most recently loaded ad that has not yet been passed to showAd;
     * updateAdScreenViewState clears it.
     */
    private var pendingAd: HighlightsAd? = null
    private var adScreenViewState = AdScreenViewState()
    /**
     * Ids are added only through addHiddenItemId. They are filtered out on the first load and on
     * forced loads, and cleared when a non-forced reload replaces the items.
     */
    private val hiddenItemIds = mutableSetOf<String>()
    /**
     * Stays empty until the first load or a forced load stores the filtered items; whether it is
     * empty decides which branch handleHubPage takes.
     */
    private var hubItems = emptyList<HubItemViewState>()

    /**
     * Replaced on each loadHubPage, so only the latest page request can reach handleHubPage.
     */
    private var disposable: Disposable? = null
    private var adDisposable: Disposable? = null

    private fun observeAds() {
        // Nothing is requested while adAllowed is false. Each call replaces the previous
        // subscription, and the latest result overwrites pendingAd.
        if (adAllowed) {
            adDisposable?.dispose()
            // The error handler does nothing, so a failed request leaves pendingAd as it was.
            adDisposable = selectAdsRequest().observeOn(AppSchedulers.ui()).subscribe({ ad ->
                pendingAd = ad
                view?.onAdLoaded(ad)
            }, { })
        }
    }

    /**
     * The match is exhaustive over the hub types, and teaser collection and channel hubs map to
     * null, which means trackPage sends nothing for them.
     */
    private fun toPageOpenEvent(hub: HubPage) = when (hub) {
        is HighlightsHub -> PageOpenEvent.HighlightsPage
        is RecordingsScreen -> PageOpenEvent.RecordingsPage
        is ReplayHubScreen -> PageOpenEvent.VodPage
        is HubPageScreen -> PageOpenEvent.StartPage
        is TeaserCollectionScreen,
        is ChannelHubScreen -> null
    }

    /**
     * A state with hasMinimumTabletAdSize asks for SecondaryRequest; every other state asks for
     * PrimaryRequest.
     */
    private fun selectAdsRequest() = if (adScreenViewState.hasMinimumTabletAdSize) {
        highlightsAdsUseCase.loadAds(AdsLoader2.AdsRequest.SecondaryRequest)
    } else {
        highlightsAdsUseCase.loadAds(AdsLoader2.AdsRequest.PrimaryRequest)
    }

    fun updateAdScreenViewState(newAdScreenViewState: AdScreenViewState) {
        // An unchanged state returns early, so the same layout does not show the ad twice or start
        // a new request.
        if (adScreenViewState == newAdScreenViewState) return

        adScreenViewState = newAdScreenViewState
        // This only runs when a loaded ad is waiting. The ad is shown, the slot is cleared, and
        // observeAds fetches the next one, still subject to adAllowed.
        pendingAd?.let { ad ->
            view?.showAd(ad)
            pendingAd = null
            observeAds()
        }
    }

    override fun onBottomSheetActionItem(
        bottomSheetActionItem: RecordingButtonState.RecordingAction,
        programBottomSheetData: ProgramBottomSheetData,
        index: Int
    ) {
        when (bottomSheetActionItem) {
            // RECORD_SERIES is handled here with trackSeries set to false and a missing title
            // replaced by an empty string; every other action goes to the base presenter.
            RecordingButtonState.RecordingAction.RECORD_SERIES ->
                recordSeries(
                    programBottomSheetData.programTeaser.programId,
                    programBottomSheetData.programTeaser.title.orEmpty(),
                    false,
                    programBottomSheetData.trackingReferenceLabel
                )
            else -> super.onBottomSheetActionItem(bottomSheetActionItem, programBottomSheetData, index)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        // Intentionally does not call the base implementation.
    }

    override fun detachView() {
        super.detachView()
        // The base presenter is torn down first, then this presenter's own subscriptions are
        // disposed.
        disposable?.dispose()
        adDisposable?.dispose()
    }

    /** Loads the hub's page: the page open is tracked, then the page is shown. */
    fun loadHub(hub: HubPage) {
        trackPage(hub)
        // Opening a hub never forces an update; the page id and the title become the HubPageData
        // passed on.
        loadHubPage(HubPageData(hub.pageId, hub.title), false)
    }

    /** Loads a page of the hub (its own or a sub navigation's); a failed load shows the empty state. */
    fun loadHubPage(hubPage: HubPageData, forceUpdate: Boolean) {
        disposable?.dispose()
        // The previous load is disposed first; the call receives the page's contentId and 0L, and
        // any error shows the empty state.
        disposable = loadHubUseCase.loadPageWithRetry(hubPage.contentId, 0L)
            .observeOn(AppSchedulers.ui())
            .subscribe({ handleHubPage(it, forceUpdate) }, { view?.showEmptyState() })
    }

    fun addHiddenItemId(hubItemId: String) {
        hiddenItemIds.add(hubItemId)
    }

    /**
     * The empty or loaded state is chosen from isEmpty, and then onPause and showHubContent run in
     * either case.
     */
    fun handleHubContent(hubContent: HubContent) {
        if (hubContent.isEmpty) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }

        view?.onPause()

        view?.showHubContent(hubContent)
    }

    fun handleHubPage(hubPage: HubPageData, forceUpdate: Boolean) {
        // The index passed to showErrorCode is the item's position among the
        // InstalledAppsViewState items only. For example, two such items anywhere in the list give
        // 0 and 1.
        hubPage.hubItemViewStates.filterIsInstance<InstalledAppsViewState>()
            .forEachIndexed { index, _ ->
                view?.showErrorCode(index)
            }

        if (hubPage.displayEmptyState) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }

        // A non-forced reload, once items exist, clears the hidden ids and shows the full
        // unfiltered list. Otherwise the list is filtered and stored: with hidden {"a"} and page
        // items a and b, hubItems becomes [b].
        if (hubItems.isNotEmpty() && !forceUpdate) {
            hiddenItemIds.clear()
            view?.showHubItems(hubPage.hubItemViewStates)
            LoginStepView.setItemsReplaced(true)
        } else {
            hubItems = hubPage.hubItemViewStates.filter { it.id !in hiddenItemIds }
            view?.updateHubItems(hubItems)
            LoginStepView.setItemsReplaced(false)
        }

        // A page with a sub navigation id passes it to onResume2; a page without one calls
        // onPause.
        if (hubPage.subNavigationPublicId != null) {
            view?.onResume2(hubPage.subNavigationPublicId)
        } else {
            view?.onPause()
        }

        observeAds()
    }

    /**
     * The given list is changed in place and then returned. Only the first item matching each
     * hidden id is removed, so any duplicates stay in the list.
     */
    fun removeHiddenItems(hubItemViewStates: MutableList<HubItemViewState>): MutableList<HubItemViewState> {
        hiddenItemIds.forEach { hiddenHubItemId ->
            val viewState = hubItemViewStates.firstOrNull { it.id == hiddenHubItemId }
            if (viewState != null) {
                hubItemViewStates.remove(viewState)
            }
        }
        return hubItemViewStates
    }

    fun trackPage(hub: HubPage) {
        toPageOpenEvent(hub)?.run(zTracker::track)
    }

    fun recordSeries(programId: Long, title: String, trackSeries: Boolean, trackingReferenceLabel: String) {
        // A successful recording calls onIdle on the view.
        recordSeriesUseCase
            .create(RecordingCreateUseCase.RecordingRequest.DalnoVikRequest(programId, trackSeries, trackingReferenceLabel))
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { view?.onIdle() },
                { error ->
                    val exception = zapiExceptionFactory.create(error)
                    // A 409 conflict passes the error's "num_to_record" value (0 if absent) to
                    // onTrackChanged, a 428 calls onStop2, and any other status calls onError.
                    when (exception.httpStatus) {
                        HttpURLConnection.HTTP_CONFLICT ->
                            view?.onTrackChanged(exception.getInt("num_to_record", 0), title, programId, trackingReferenceLabel)
                        428 ->
                            view?.onStop2()
                        else ->
                            view?.onError()
                    }
                }
            )
            .a(disposables)
    }
}

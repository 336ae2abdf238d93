/*
 * Drives a VOD series detail screen by loading series details through RxJava, pushing each emitted
 * state to the attached view, and running the watchlist toggle and the season purchase flow. Each
 * details emission either refreshes only the watchlist state or applies the whole state, and it
 * always stores the current season and watchlist flag that the order and tracking code read later.
 * A purchase goes from showOrderOptions to showConfirmation to placeOrder. A failed order keeps
 * its option in pendingOrderOption, so the PIN collector started at construction can send it again
 * with the entered PIN. attachView must come before any rendering, vodSeries must be set before
 * loading or tracking, and detach tears down the subscriptions and the coroutine scope.
 */
package com.lanvonex.core.component.hub.vod.series.details

import analytics.events.BookmarkChangeEvent
import analytics.events.VodPurchaseButtonEvent
import analytics.events.VodPurchaseCompleteEvent
import analytics.events.VodPurchaseConfirmationEvent
import analytics.events.VodPurchasePinEntryEvent
import analytics.events.VodPurchaseTncEvent
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.orderflow.AcceptVodTermsAndConditionsUseCase
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase
import com.lanvonex.core.component.hub.vod.orderflow.OrderExceptionMapper
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionUtils
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodSeason
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.util.RxUtil
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.pin.data.PinException
import imdb.ImdbRatingsFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import pin.PinEvent
import pin.PinRepository
import pin.PinType
import scheduling.Schedulers
import tracking.Tracker
import zapi.ZapiExceptionFactory

/**
 * pinRepository and zTracker are dagger.Lazy and are resolved on their first get(). The init block
 * calls pinRepository.get() as soon as the coroutine starts, while the tracker is resolved at the
 * first tracked event. The dispatcher is used only to build the coroutine scope.
 */
class VodSeriesDetailPresenter(
    private val vodTrailerInfoFactory: VodTrailerInfo.Factory,
    private val addToWatchListUseCase: AddToWatchListUseCase,
    private val removeFromWatchListUseCase: RemoveFromWatchListUseCase,
    private val vodSeriesDetailsViewStateRepository: VodSeriesDetailsUseCase,
    private val vodOrderUseCase: VodOrderUseCase,
    private val acceptVodTermsAndConditionsUseCase: AcceptVodTermsAndConditionsUseCase,
    private val pinRepository: dagger.Lazy<PinRepository>,
    private val pinExceptionFlow: MutableSharedFlow<PinException>,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val zTracker: dagger.Lazy<Tracker>,
    private val imdbRatingHelper: ImdbRatingsFactory,
    dispatcher: CoroutineDispatcher
) {

    /**
     * Holds the single live details subscription. loadSeries disposes it before replacing it, so
     * emissions for a previously requested season cannot overwrite the newer one.
     */
    private var pageDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Holds the single live order request. placeOrder disposes the previous one, so only the
     * latest order's success or error callback runs.
     */
    private var orderDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var extraDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Mirrors the last emitted uxPilotShowWatchListPurchaseButton and is flipped locally after a
     * toggle completes. It decides whether toggleWatchlist adds or removes the entry.
     */
    private var inWatchlist = false
    /**
     * A SupervisorJob keeps a failing child coroutine, such as one PIN exception emit, from
     * cancelling the PIN event collector.
     */
    private val job: Job = SupervisorJob()
    private val scope = CoroutineScope(job + dispatcher)

    /**
     * Holds the watchlist and status-fetch subscriptions. After detach disposes it, RxJava
     * disposes anything added later right away.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * The last fully applied state. It stays null until the first applyViewState, and until then
     * onPageSelected does nothing.
     */
    private var viewState: VodSeriesDetailsViewState? = null
    var compact = false
    private var dialogShown: Boolean = false
    /**
     * Set to seasonId when a page selection is applied. It is then compared with forcedSeasonId to
     * skip full re-renders of the same season.
     */
    private var episodeId: String? = null
    private var seasonId: String? = null
    /**
     * Limits the scroll in updateSeasons to one time.
     */
    private var seasonsSelected: Boolean = false
    private var selectedSeason: VodSeason? = null
    lateinit var vodSeries: VodSeries
    private var view: VodSeriesDetailView? = null
    /**
     * The order option that is waiting for a retry. It is set when an order fails and cleared when
     * an order succeeds.
     */
    private var pendingOrderOption: OrderOptionViewState? = null

    private var started = false
    private val sourceKey = "season"

    init {
        // Once the PIN for a purchase has been entered, the pending order is placed again with it.
        scope.launch {
            // Runs for the presenter's lifetime until detach cancels the job. If no order is
            // pending, the pin assignment is skipped and retryOrder does nothing.
            pinRepository.get().observePinEvents(PinType.PURCHASE).collect { event ->
                if (event is PinEvent.Entered) {
                    pendingOrderOption?.pin = event.pin
                    retryOrder()
                }
            }
        }
    }

    /**
     * Scrolls to every season whose id matches seasonId. seasonsSelected is set even when none
     * matches, so later emissions never scroll.
     */
    private fun updateSeasons(viewState: VodSeriesDetailsViewState) {
        if (seasonId != null && !seasonsSelected) {
            viewState.seasons.forEachIndexed { pos, s ->
                if (s.id == seasonId) {
                    view?.scrollToSeason(s, pos)
                }
            }
            seasonsSelected = true
        }
    }

    /**
     * Returns true when a case was handled; false makes placeOrder show the generic order error.
     * The cases are tested in order, so a listed error code wins over isPinRequired on the same
     * exception.
     */
    private fun handleOrderException(e: ZapiException, pendingOrderOption: OrderOptionViewState): Boolean {
        val handled = when {
            e.errorCode == 386 -> {
                view?.showTerms(OrderExceptionMapper.map(e, viewState?.channelLogoUrl), pendingOrderOption)
                zTracker.get().track(VodPurchaseTncEvent)
                true
            }
            // The confirmation is built without a catalog, so buildConfirmation marks it as one
            // that needs acceptance. The tracking event is sent only when the season has a terms
            // catalog and termsTextFor returns text for this option.
            e.errorCode == 403 || e.errorCode == 589 -> {
                view?.dismissOrderDialog()
                view?.showConfirmationRequired(buildConfirmation(pendingOrderOption, null))
                selectedSeason?.termsCatalog?.let {
                    OrderOptionUtils.termsTextFor(it, pendingOrderOption)?.let { token ->
                        zTracker.get().track(VodPurchaseConfirmationEvent(token, vodSeries.id, sourceKey))
                    }
                }
                true
            }
            e.errorCode == 587 -> {
                view?.showOrderError587()
                true
            }
            e.errorCode == 588 -> {
                view?.showOrderError588()
                true
            }
            e.errorCode == 595 -> {
                view?.showOrderError595()
                true
            }
            // The PinException is emitted asynchronously on the scope, while the PIN dialog is
            // shown at once. With no season or no terms text, the tracked catalog is an empty
            // string.
            e.isPinRequired -> {
                scope.launch {
                    pinExceptionFlow.emit(PinException(e, PinType.PURCHASE))
                }
                if (!dialogShown) {
                    view?.showPinEntry(selectedSeason?.title ?: "", pendingOrderOption.paymentType.name, pendingOrderOption.priceText, pendingOrderOption.vodType)
                    val catalog = selectedSeason?.termsCatalog?.let {
                        OrderOptionUtils.termsTextFor(it, pendingOrderOption).orEmpty()
                    }.orEmpty()
                    zTracker.get().track(
                        VodPurchasePinEntryEvent(
                            catalog,
                            vodSeries.id,
                            sourceKey
                        )
                    )
                }
                true
            }
            else -> false
        }
        return handled
    }

    /**
     * Stores the state and pushes each part to the view. Optional parts such as the title,
     * description, credits, rating, logo and background are only set when present and are not
     * cleared when absent.
     */
    private fun applyViewState(viewState: VodSeriesDetailsViewState, pageSelected: Boolean, selectedVodEpisodeId: String?) {
        this.viewState = viewState
        // Copying seasonId here makes later emissions for the same forced season take the lighter
        // path in loadSeries.
        if (pageSelected) {
            episodeId = seasonId
        }

        viewState.title?.let {
            view?.setTitle(it)
        }
        if (viewState.overview.description != null) {
            view?.showDescription(viewState.overview.description)
        }
        view?.applyBrandColor(viewState.brandColor)
        viewState.credits?.let { view?.showCredits(Credits(it)) }
        view?.showInfo(viewState.overview)
        viewState.overview.imdbRating?.let { rating ->
            view?.showImdbRating(
                imdbRatingHelper.createRatingModel(
                    rating.formattedRating,
                    rating.meterText,
                    rating.meterUrl.orEmpty()
                )
            )
        }

        // The season list is reloaded only for a page selection, and selectedSeasonId carries the
        // requested episode id through.
        view?.showSeasons(viewState.seasons, viewState, reload = pageSelected, selectedSeasonId = selectedVodEpisodeId)
        updateSeasons(viewState)
        if (!viewState.hasTrailer) {
            view?.hideTrailerButton()
        }

        renderPlayState(viewState)

        // The hint needs vodSubscriptionAvailable to be exactly false, so a null value hides it.
        view?.setPurchaseHintVisible(viewState.uxPilotShowPurchaseButton && viewState.vodSubscriptionAvailable == false)

        viewState.channelLogoUrl?.let {
            view?.showBrandLogo(it)
        }
        viewState.backgroundImageUrl?.let {
            view?.showBrandBackground(it)
        }
    }

    /**
     * Shows the buy button, price and progress only when the purchase button flag is set. The
     * sticky button needs both that flag and compact.
     */
    private fun renderState(viewState: VodSeriesDetailsViewState) {
        if (!viewState.uxPilotShowPurchaseButton) {
            view?.hideBuyButton()
            view?.hidePriceInfo()
        } else {
            renderProgress(viewState)
        }
        if (viewState.uxPilotShowPurchaseButton && compact) {
            view?.showStickyBuyButton()
        } else {
            view?.hideStickyBuyButton()
        }
    }

    private fun renderProgress(viewState: VodSeriesDetailsViewState) {
        val progress = viewState.uxPilotRating
        // A null or 0f rating hides the progress instead of showing an empty bar.
        if (progress != null && progress != 0f) {
            view?.showProgress(progress)
        } else {
            view?.hideProgress()
        }
        viewState.uxPilotPurchaseButtonText?.let {
            view?.showPriceText(it, viewState.brandColor)
        }
        view?.showBuyButton()
    }

    private fun renderPlayState(viewState: VodSeriesDetailsViewState) {
        // Any value other than true shows the not-in-watchlist state.
        when (viewState.uxPilotShowWatchListPurchaseButton) {
            true -> view?.showInWatchlist()
            else -> view?.showNotInWatchlist()
        }
    }

    /**
     * Hides every purchase control. onPageSelected(true) uses this, and onPageSelected(false)
     * renders them again through renderState.
     */
    private fun resetViews() {
        view?.apply {
            hideBuyButton()
            hidePriceInfo()
            hideProgress()
            hideStickyBuyButton()
        }
    }

    /**
     * seasonId falls back to the series' current season whenever forcedSeasonId or seasonId is
     * null. For example, reloadSeason("s2", null) with no seasonId yet sets seasonId to the
     * current season's id, not "s2". selectSeason sets seasonId first, so its value is kept.
     */
    private fun loadSeries(forcedSeasonId: String?, vodEpisodeId: String?, pageSelected: Boolean) {
        if (forcedSeasonId == null || seasonId == null) {
            seasonId = vodSeries.currentSeason?.id
        }
        pageDisposable?.dispose()
        // The work runs on the background scheduler and the results are delivered on the main
        // thread, so the view is only touched on the main thread.
        pageDisposable = vodSeriesDetailsViewStateRepository.observeVodSeriesDetails(vodSeries, forcedSeasonId)
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.mainThread())
            .let { RxUtil.subscribeOnNext(it) { viewState: VodSeriesDetailsViewState ->

                // The already shown season only needs its watchlist state refreshed.
                if (episodeId == forcedSeasonId && pageSelected) {
                    renderPlayState(viewState)
                } else {
                    applyViewState(viewState, pageSelected, vodEpisodeId)
                }

                // These update on every emission, whichever branch ran, so orders and toggles use
                // the newest season and watchlist flag.
                selectedSeason = viewState.currentSeason
                inWatchlist = viewState.uxPilotShowWatchListPurchaseButton
            } }
    }

    /**
     * The title comes from the selected season, and the included-in-package text is built only
     * when a catalog is given. The last argument is true whenever no catalog is passed.
     */
    private fun buildConfirmation(
        pendingOrderOption: OrderOptionViewState,
        catalog: TermsCatalog?
    ): ConfirmationViewState {
        val title = selectedSeason?.title.orEmpty()
        val includedInTvPackageText = catalog?.let {
            OrderOptionUtils.confirmationTermsFor(catalog, pendingOrderOption)
        }
        val creditsConfirmation = viewState?.channelName
        val orderToken = viewState?.channelLogoUrl
        val termsToken = viewState?.backgroundImageUrl
        val credits = viewState?.brandColor
        return ConfirmationViewState(
            title,
            includedInTvPackageText,
            pendingOrderOption,
            creditsConfirmation,
            orderToken,
            termsToken,
            credits,
            // Terms to be accepted are accepted by confirming; a confirmation the backend asked
            // for (no catalog) is one to accept.
            catalog?.let { OrderOptionUtils.isAcceptanceRequired(it) } ?: true
        )
    }

    /**
     * After this, the PIN collector started in init is gone for good, and a later attachView does
     * not restart it.
     */
    fun detach() {
        pageDisposable?.dispose()
        disposables.dispose()
        orderDisposable?.dispose()
        extraDisposable?.dispose()
        view = null
        job.cancel()
    }

    /**
     * The choice between add and remove is read from inWatchlist at call time. The flag only
     * changes when a request completes.
     */
    fun toggleWatchlist() {
        started = true

        // The event carries the state before the toggle. inWatchlist flips once the request has
        // completed (the details are not emitted again), and the toggle shows it.
        zTracker.get().track(BookmarkChangeEvent(
            inWatchlist,
            vodSeries.title ?: vodSeries.originalTitle.orEmpty(),
            vodSeries.id,
            sourceKey
        ))
        val insertOrRemoveWatchEntry =
            if (inWatchlist) {
                removeFromWatchListUseCase.removeFromWatchList(RemoveFromWatchListUseCase.Params(vodSeries.id, TeasableType.VOD_SERIES))
            } else {
                addToWatchListUseCase.addToWatchList(AddToWatchListUseCase.Params(vodSeries.id, TeasableType.VOD_SERIES))
            }

        // doOnComplete runs only on completion, so a failed request leaves inWatchlist and the
        // watchlist toggle unchanged.
        disposables.add(RxUtil.subscribeCompletable(insertOrRemoveWatchEntry.observeOn(Schedulers.mainThread()).doOnComplete {
            inWatchlist = !inWatchlist
            if (inWatchlist) view?.showInWatchlist() else view?.showNotInWatchlist()
        }))
    }

    fun reloadSeason(forcedSeasonId: String?, vodEpisodeId: String?) {
        loadSeries(forcedSeasonId, vodEpisodeId, false)
    }

    fun updateToolbarTitle() {
        // The title falls back from title to originalTitle to an empty string.
        view?.setToolbarTitle(vodSeries.title ?: vodSeries.originalTitle ?: "")
    }

    /**
     * Does nothing until the first emission has set selectedSeason.
     */
    fun showSeasonDetails() {
        selectedSeason?.let {
            view?.playTrailer(vodTrailerInfoFactory.crateFromVodSeason(it))
        }
    }

    /**
     * Uses the first catalog entry whose vodType matches the option. Nothing is shown when there
     * is no season, no catalog or no match.
     */
    fun showConfirmation(orderOptionViewState: OrderOptionViewState) {
        selectedSeason?.termsCatalog?.find { it.vodType == orderOptionViewState.vodType }?.let {
            view?.showConfirmation(buildConfirmation(orderOptionViewState, it))
        }
    }

    fun selectSeason(seasonId: String, vodEpisodeId: String?) {
        this.seasonId = seasonId
        loadSeries(seasonId, vodEpisodeId, pageSelected = true)
    }

    /**
     * With more than one EST option the chooser opens, and with exactly one the flow goes straight
     * to confirmation. With none, nothing opens, but the button event is still tracked. The brand
     * color falls back to -1 without a view state.
     */
    fun showOrderOptions() {
        val catalog = selectedSeason?.termsCatalog
        val vodType = VodType.EST
        val orderOptions = OrderOptionUtils.optionsFor(catalog, vodType)
        if (orderOptions.size > 1) {
            view?.showOrderOptions(
                OrderOptionsViewState(
                    viewState?.title.orEmpty(),
                    orderOptions,
                    viewState?.channelName,
                    viewState?.channelLogoUrl,
                    viewState?.backgroundImageUrl,
                    viewState?.brandColor ?: -1
                ),
                vodType
            )
        } else if (orderOptions.size == 1) {
            showConfirmation(orderOptions.first())
        }

        zTracker.get().track(VodPurchaseButtonEvent(
            vodSeries.title ?: vodSeries.originalTitle ?: "",
            vodSeries.id,
            sourceKey,
            viewState?.uxPilotPurchaseButtonText.orEmpty(),
            "buy"
        ))
    }

    /**
     * Does nothing when no order is pending.
     */
    fun retryOrder() {
        pendingOrderOption?.let { placeOrder(it) }
    }

    /**
     * Does nothing until a state has been applied.
     */
    fun onPageSelected(selected: Boolean) {
        viewState?.let {
            if (selected) {
                resetViews()
            } else {
                renderState(it)
            }
        }
    }

    fun attachView(view: VodSeriesDetailView) {
        this.view = view
    }

    fun openSeasonPage() {
        view?.openSeasonPage(vodSeries, seasonId)
    }

    /**
     * Places an order only when the selected season has a terms catalog and termsTextFor returns a
     * token for this option. Otherwise the call does nothing.
     */
    fun placeOrder(orderOptionViewState: OrderOptionViewState) {
        selectedSeason?.termsCatalog?.let {
            OrderOptionUtils.termsTextFor(it, orderOptionViewState)?.let { termsToken ->
                orderDisposable?.dispose()
                orderDisposable = vodOrderUseCase.execute(
                    VodOrderUseCase.Params.Season(
                        selectedSeason?.id.orEmpty(),
                        termsToken,
                        orderOptionViewState.pin,
                        orderOptionViewState.termsAccepted,
                        viewState?.campaignInfo?.token
                    )
                )
                    .observeOn(Schedulers.mainThread())
                    .subscribe(
                        {
                            // Clearing the pending option keeps later PIN events from placing this
                            // order again.
                            this@VodSeriesDetailPresenter.pendingOrderOption = null
                            view?.dismissOrderDialog()
                            started = true
                            // Only EST orders show success, reload the details and send the
                            // completion event. Other types just close the dialog.
                            if (orderOptionViewState.vodType == VodType.EST) {
                                view?.showOrderSuccess(
                                    selectedSeason?.title.orEmpty(),
                                    orderOptionViewState.paymentType.name,
                                    orderOptionViewState.priceText
                                )
                                // Reloads so the purchased state replaces the buy controls; only
                                // purchases of type EST do this.
                                // after the ordered statuses are fetched, as the VOD-order push
                                // fetches them: the season's episodes then play
                                disposables.add(RxUtil.subscribe(vodSeriesDetailsViewStateRepository.fetchStatuses()
                                    .subscribeOn(Schedulers.background()).observeOn(Schedulers.mainThread())) { loadSeries(seasonId, null, false) })
                                // Unlike the other events, this one carries the season id rather
                                // than the series id.
                                zTracker.get().track(
                                    VodPurchaseCompleteEvent(
                                        termsToken,
                                        selectedSeason?.id.orEmpty(),
                                        sourceKey,
                                        selectedSeason?.title.orEmpty(),
                                        orderOptionViewState.priceText,
                                        "buy"
                                    )
                                )
                            }
                        },
                        {
                            // Keeps the option so retryOrder or a PIN entry can resend it.
                            // Unhandled errors fall back to the generic error for the option's
                            // vodType.
                            this@VodSeriesDetailPresenter.pendingOrderOption = orderOptionViewState
                            val exception = zapiExceptionFactory.create(it)
                            if (!this@VodSeriesDetailPresenter.handleOrderException(
                                    exception,
                                    orderOptionViewState
                                )
                            ) {
                                view?.showOrderError(orderOptionViewState.vodType)
                            }
                        }
                    )
            }
        }
    }
}

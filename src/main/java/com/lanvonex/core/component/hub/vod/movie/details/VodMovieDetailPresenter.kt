/*
 * Runs the movie details screen: it feeds view states and stored VOD statuses to the view, toggles
 * the watch list and places buy or rent orders. attachView starts both data streams and binds the
 * action buttons, but only after a device root check when the terms catalog has a sensitive VOD
 * type. Orders that need a PIN are parked in selectedOrderOption, and the PIN-entered event
 * collected since construction retries them. vodMovie must be assigned before attachView or any
 * click handler runs. detachView disposes the Rx subscriptions and cancels the coroutine job, so
 * later coroutine work in this presenter does not run.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import analytics.events.BookmarkChangeEvent
import analytics.events.VodPurchaseButtonEvent
import analytics.events.VodPurchaseCompleteEvent
import analytics.events.VodPurchaseConfirmationEvent
import analytics.events.VodPurchaseHowToButtonEvent
import analytics.events.VodPurchasePinEntryEvent
import analytics.events.VodPurchaseTncEvent
import app.time.DurationConverter
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.orderflow.AcceptVodTermsAndConditionsUseCase
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderExceptionMapper
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionUtils
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.util.RxUtil
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.pin.data.PinException
import details.CreditsFactory
import dagger.Lazy as LazyProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import zapi.ZapiExceptionFactory
import imdb.ImdbRatingsFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pin.PinEvent
import pin.PinRepository
import pin.PinType
import io.reactivex.rxjava3.kotlin.addTo
import scheduling.Schedulers
import app.root.check.RootCheckResult
import app.root.check.RootStatusChecker
import tracking.Tracker
import app.vod.MovieAction
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailsViewState as DalnoVikActiveDataSource

/**
 * Implements the business logic for displaying details of a VOD movie
 */
@SuppressWarnings(
    "TooManyFunctions",
    "LongParameterList"
)
/**
 * Holds per-screen state across Rx subscriptions, which are observed on the main scheduler, and
 * coroutines, which run on the IO dispatcher. Watch-list state, the latest view state, the latest
 * status and the pending order option all live in mutable fields read by the click handlers.
 */
@Suppress("detekt:TooManyFunctions", "detekt:LongParameterList", "detekt:CyclomaticComplexMethod")
class VodMovieDetailPresenter(
    private val vodMovieDetailsViewStateRepository: VodMovieDetailsViewStateProvider,
    private val vodStatusRepository: VodStatusRepository,
    private val addToWatchListUseCase: AddToWatchListUseCase,
    private val removeFromWatchListUseCase: RemoveFromWatchListUseCase,
    private val vodOrderUseCase: VodOrderUseCase,
    private val acceptVodTermsAndConditionsUseCase: AcceptVodTermsAndConditionsUseCase,
    private val vodTrailerInfoFactory: VodTrailerInfo.Factory,
    private val movieUiStateProvider: MovieUiStateProvider,
    private val vodSubscriptionUtils: VodSubscriptionHelper,
    private val creditsFactory: CreditsFactory,
    private val pinExceptionFlow: MutableSharedFlow<PinException>,
    private val pinRepository: LazyProvider<PinRepository>,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val mapVodAvailabilityDurationToDaysAndHoursUseCase: DurationConverter,
    private val getSecurityStatusUseCase: RootStatusChecker,
    private val zTracker: LazyProvider<Tracker>,
    private val imdbRatingHelper: ImdbRatingsFactory,
    private val mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher
) {

    /**
     * Acts only on PinEvent.Entered and ignores every other PIN event. It attaches the entered PIN
     * to the parked order option and re-places that order. If no option is parked,
     * retryPendingOrder does nothing.
     */
    private inner class PurchaseEventCollector : FlowCollector<PinEvent> {
        override suspend fun emit(value: PinEvent) {
            if (value is PinEvent.Entered) {
                selectedOrderOption?.setPinToken(value.pin)
                retryPendingOrder()
            }
        }
    }

    /**
     * Holds the latest view state from attachView's stream, or null until the first one arrives.
     * Order options, prices, the campaign token and the pending-order check all read it.
     */
    private var movieDetails: DalnoVikActiveDataSource? = null
    private var bookmarked = false
    private var errorHandled: Boolean = false
    lateinit var vodMovie: VodMovie
    private var vodStatus: VodStatus? = null
    /**
     * Set from each incoming view state, then flipped by every completed toggle in
     * onBookmarkClicked. A newer view state overwrites a local flip.
     */
    private var inWatchlist = false
    private var view: VodMovieDetailView? = null
    /**
     * Holds the order awaiting a retry. A failed placeOrder sets it and a successful one clears
     * it.
     */
    private var selectedOrderOption: OrderOptionViewState? = null
    private val job = SupervisorJob()
    /**
     * Uses a SupervisorJob, so a failed child such as the root check does not cancel the PIN
     * collector or other launches.
     */
    private val coroutineScope = CoroutineScope(job + ioDispatcher)
    private val disposables = DisposableBag()
    private var uiState: MovieAction = movieUiStateProvider.uiState()
    private val contentType = "movie"

    /**
     * Collection starts at construction, before any view is attached. It runs until detachView
     * cancels the job, and it resolves the lazy PIN repository on the IO dispatcher.
     */
    init {
        coroutineScope.launch {
            pinRepository.get().observePinEvents(PinType.PURCHASE).collect(PurchaseEventCollector())
        }
    }

    /**
     * Disposes the Rx work first so no callback reaches the view after it is dropped. The job is
     * then cancelled, which also ends PIN event collection.
     */
    fun detachView() {
        disposables.clear()
        view = null
        job.cancel()
    }

    fun onHowToWatchClicked() {
        movieUiStateProvider.track(MovieAction.HOW_TO_WATCH)
        // The title falls back to originalTitle, then to an empty string; the analytics events use
        // the same chain.
        view?.showInfoDialog(vodMovie.title ?: vodMovie.originalTitle ?: "")
        zTracker.get().track(
            VodPurchaseHowToButtonEvent(
                vodMovie.title ?: vodMovie.originalTitle ?: "",
                vodMovie.id,
                contentType
            )
        )
    }

    fun onBookmarkClicked() {
        movieUiStateProvider.track(MovieAction.BOOKMARK)
        bookmarked = true
        zTracker.get().track(
            BookmarkChangeEvent(
                inWatchlist,
                vodMovie.title ?: vodMovie.originalTitle ?: "",
                vodMovie.id,
                contentType
            )
        )
        // Chooses add or remove from the last watchlist state: the view state's, then that of the
        // last completed toggle. The event above records that state before the toggle.
        val op = if (inWatchlist) {
            removeFromWatchListUseCase.removeFromWatchList(
                RemoveFromWatchListUseCase.Params(vodMovie.id, TeasableType.VOD_MOVIE)
            )
        } else {
            addToWatchListUseCase.addToWatchList(AddToWatchListUseCase.Params(vodMovie.id, TeasableType.VOD_MOVIE))
        }
        // The operation is disposed when detachView clears disposables. Once it completes, the
        // state flips and both watch-list buttons follow it.
        RxUtil.subscribeCompletable(op.observeOn(Schedulers.main()).doOnComplete {
            inWatchlist = !inWatchlist
            if (inWatchlist) view?.showRemoveFromBookmark() else view?.showAddToBookmark()
            view?.setWatchlistState(inWatchlist)
        }).addTo(disposables)
    }

    /**
     * Starts playback directly, without the entitlement check that onWatchClicked makes.
     */
    fun onPlayClicked() {
        movieUiStateProvider.track(MovieAction.PLAY)
        view?.startPlayback(vodMovie, vodStatus, vodSubscriptionUtils.findActiveTerm(vodMovie.termsCatalog))
    }

    /**
     * Checks are made in priority order: an entitled movie plays, a pending order shows its
     * message, and anything else plays the trailer. Before the first view state arrives the
     * pending check is false, so an unentitled movie falls through to the trailer.
     */
    fun onWatchClicked() {
        if (vodSubscriptionUtils.canWatchMovie(vodMovie, vodStatus)) {
            view?.startPlayback(vodMovie, vodStatus, vodSubscriptionUtils.findActiveTerm(vodMovie.termsCatalog))
        } else if (movieDetails?.isPendingOrder() == true) {
            view?.showPendingOrder()
        } else {
            view?.startTrailer(vodTrailerInfoFactory.crateFromVodMovie(vodMovie))
        }
    }

    fun onTrailerClicked() {
        movieUiStateProvider.track(MovieAction.TRAILER)
        view?.startTrailer(vodTrailerInfoFactory.crateFromVodMovie(vodMovie))
    }

    fun showConfirmation(orderOptionViewState: OrderOptionViewState) {
        // Uses the first catalog term whose VOD type matches the option. With no catalog or no
        // match, no dialog is shown.
        vodMovie.termsCatalog?.firstOrNull { it.vodType == orderOptionViewState.vodType }?.let {
            view?.showConfirmationDialog(createConfirmationState(orderOptionViewState, it))
        }
    }

    fun onBuyClicked() {
        movieUiStateProvider.track(MovieAction.BUY)
        // EST stands for buying and TVOD for renting; onRentClicked mirrors this with TVOD.
        showOrderOptions(VodType.EST)
        // The UI state is published only once the first view state has arrived.
        movieDetails?.let { publishUiState(it) }
        trackBuyOrRentEvent("buy")
    }

    fun onRentClicked() {
        movieUiStateProvider.track(MovieAction.RENT)
        showOrderOptions(VodType.TVOD)
        movieDetails?.let { publishUiState(it) }
        trackBuyOrRentEvent("rent")
    }

    fun retryPendingOrder() {
        selectedOrderOption?.let { placeOrder(it) }
    }

    @Suppress("detekt:LongMethod", "detekt:ElseCaseInsteadOfExhaustiveWhen")
    fun attachView(view: VodMovieDetailView) {
        this.view = view
        val viewStates = vodMovieDetailsViewStateRepository.getViewState(vodMovie)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
        RxUtil.subscribeObservable(viewStates) { details ->
            inWatchlist = details.isInWatchlist()
            applyMovieDetails(details)
        }
            .addTo(disposables)

        val statuses = vodStatusRepository.getStatus(vodMovie.id, TeasableType.VOD_MOVIE)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
        // Keeps only the first status of each emission; an empty list resets it to null.
        RxUtil.subscribeObservable(statuses) { vodStatus = it.firstOrNull() }
            .addTo(disposables)

        // With a sensitive type, the buy, rent and watch-list buttons stay unbound until the
        // asynchronous root check finishes.
        if (vodSubscriptionUtils.hasSensitiveVodType(vodMovie.termsCatalog)) {
            checkDeviceSecurity()
        } else {
            bindActionListeners()
        }
    }

    fun onRetry() {
        view?.clearDialogs()
    }

    @Suppress("detekt:LongMethod", "detekt:ElseCaseInsteadOfExhaustiveWhen")
    fun placeOrder(orderOptionViewState: OrderOptionViewState) {
        val terms = vodMovie.termsCatalog?.let { OrderOptionUtils.termsTextFor(it, orderOptionViewState) } ?: return
        val campaignToken = movieDetails?.getCampaign()?.token
        vodOrderUseCase.execute(
            VodOrderUseCase.Params.Order(
                vodMovie.id,
                terms,
                orderOptionViewState.optionCode,
                orderOptionViewState.hd,
                campaignToken,
                orderOptionViewState.pin
            )
        )
            .observeOn(Schedulers.main())
            .subscribe(
                { response ->
                    selectedOrderOption = null
                    // A successful order clears the parked option, so a later PIN event cannot
                    // place it again.
                    view?.onLoadingFinished()
                    bookmarked = true
                    // The ordered status is fetched as the VOD-order push fetches it: the details,
                    // the watch button and the hub's badges follow the stored statuses.
                    RxUtil.subscribe(vodStatusRepository.fetchStatuses(fetchFromZapi = true).take(1).subscribeOn(Schedulers.io())) {}
                        .addTo(disposables)
                    // Only EST gets the purchase message; every other VOD type is reported as a
                    // rental.
                    when (orderOptionViewState.vodType) {
                        VodType.EST -> {
                            view?.showPurchaseMessage(
                                vodMovie.title ?: "",
                                orderOptionViewState.paymentType.name,
                                orderOptionViewState.priceText
                            )
                            trackOrderSuccess(orderOptionViewState, "buy", terms)
                        }

                        else -> {
                            // A missing rental period is treated as zero seconds before it is
                            // split into days and hours for the rent message.
                            val timeInString = mapVodAvailabilityDurationToDaysAndHoursUseCase.toTimeSpan(
                                response.rentalPeriodInSeconds ?: 0L
                            )
                            view?.showRentMessage(
                                vodMovie.title ?: "",
                                orderOptionViewState.paymentType.name,
                                orderOptionViewState.priceText,
                                timeInString.hours,
                                timeInString.days
                            )
                            trackOrderSuccess(orderOptionViewState, "rent", terms)
                        }
                    }
                },
                { throwable ->
                    selectedOrderOption = orderOptionViewState
                    val zapiException = zapiExceptionFactory.create(throwable)
                    if (!handleOrderException(zapiException, orderOptionViewState)) {
                        view?.showVodTypeMessage(orderOptionViewState.vodType)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * A null terms text is tracked as an empty string.
     */
    private fun trackOrderSuccess(orderOptionViewState: OrderOptionViewState, action: String, terms: String?) {
        zTracker.get().track(
            VodPurchaseCompleteEvent(
                terms.orEmpty(),
                vodMovie.id,
                contentType,
                vodMovie.title ?: vodMovie.originalTitle ?: "",
                orderOptionViewState.priceText,
                action
            )
        )
    }

    /**
     * Returns true when the error got its own handling; placeOrder shows the VOD-type message only
     * on false. Error codes are checked before isPinRequired, so an exception that matches a code
     * never reaches the PIN branch.
     */
    private fun handleOrderException(exception: ZapiException, state: OrderOptionViewState): Boolean = when {
        exception.getErrorCode() == 386 -> {
            // Maps the exception together with the current buy price into the state passed to
            // showTerms.
            view?.showTerms(OrderExceptionMapper.map(exception, movieDetails?.getBuyPrice()))
            zTracker.get().track(VodPurchaseTncEvent)
            true
        }

        exception.getErrorCode() == 403 || exception.getErrorCode() == 589 -> {
            view?.onLoadingFinished()
            // Passes no terms catalog, so the dialog carries no confirmation terms and does not
            // require acceptance.
            view?.showConfirmationDialog(createConfirmationState(state, null))
            // The confirmation event is tracked only when terms text can be derived from the
            // catalog.
            vodMovie.termsCatalog?.let { OrderOptionUtils.termsTextFor(it, state) }?.let {
                zTracker.get().track(
                    VodPurchaseConfirmationEvent(
                        it,
                        vodMovie.id,
                        contentType
                    )
                )
            }
            true
        }

        exception.getErrorCode() == 587 -> {
            view?.showGenericError()
            true
        }

        exception.getErrorCode() == 588 -> {
            view?.showGenericError()
            true
        }

        exception.getErrorCode() == 595 -> {
            view?.showGenericError()
            true
        }

        exception.isPinRequired() -> {
            // Emits the PIN request on the shared flow from the coroutine scope, because emit may
            // suspend. The retry happens later, when the collector sees the PIN entered.
            val pinException = PinException(exception, PinType.PURCHASE)
            coroutineScope.launch { pinExceptionFlow.emit(pinException) }
            if (!errorHandled) {
                view?.onPurchaseStarted(
                    vodMovie.title ?: vodMovie.originalTitle ?: "",
                    state.paymentType.name,
                    state.priceText,
                    state.vodType
                )
                zTracker.get().track(
                    VodPurchasePinEntryEvent(
                        vodMovie.termsCatalog?.let { OrderOptionUtils.termsTextFor(it, state) } ?: "",
                        vodMovie.id,
                        contentType
                    )
                )
            }
            true
        }

        else -> {
            false
        }
    }

    /**
     * Runs for every view state, so each call must set or clear every view element. The null
     * checks on view guard the forced unwraps that follow.
     */
    private fun applyMovieDetails(details: DalnoVikActiveDataSource) {
        movieDetails = details
        details.getTitle()?.let { view?.showTitle(it) }
        view?.showSubtitle(details.getSubtitle() ?: "")
        showImages(details)
        details.getCredits()?.let { view?.showCredits(it) }
        if (details.getStatusLabel() != null && view != null) {
            view?.showStatus(details.getStatusLabel()!!)
        } else {
            view?.hideStatus()
        }
        val playbackProgress = details.getPlaybackProgress()
        // Zero progress counts as no progress, so the bar is hidden just as it is for null.
        if (playbackProgress != null && playbackProgress != 0f) {
            view?.showProgress(playbackProgress)
        } else {
            view?.hideProgress()
        }
        // An owned movie always shows watch-list state true; otherwise the watched flag is used
        // only when present.
        if (details.isOwned()) {
            view?.setWatchlistState(true)
        } else {
            details.getWatchedFlag()?.let { view?.setWatchlistState(it) }
        }
        val rating = details.getRating()
        if (rating != null && view != null) {
            view?.showRating(rating.toFloat())
        } else {
            view?.hideRating()
        }
        if (details.isOwned()) {
            // The partially watched marker is shown only for owned movies.
            view?.setPartiallyWatched(isPartiallyWatched(playbackProgress))
        } else {
            view?.hidePartiallyWatched()
        }
        if (details.getRentAvailability() != null && view != null) {
            view?.showRentPrice(details.getRentAvailability()!!)
        } else {
            view?.hideRent()
        }
        if (details.getBuyAvailability() != null && view != null) {
            // The flag is true only when availability is not limited.
            view?.showBuyPrice(details.getBuyAvailability()!!, !details.isAvailabilityLimited())
        } else {
            view?.hideBuyAction()
        }
        if (details.isOwned() || details.isRented()) {
            view?.showPurchaseLabel()
        }
        if (vodMovie.trailerToken == null) {
            view?.hideTrailer()
        }
        if (details.isInWatchlist()) {
            view?.showRemoveFromBookmark()
        } else {
            view?.showAddToBookmark()
        }

        val metaData = details.getMetadata()
        if (metaData.hasCampaign()) {
            view?.showCampaign()
            view?.showCampaignContainer()
            details.getCampaign()?.callToAction?.let { callToAction -> view?.showCampaignCta(callToAction) }
        }
        view?.showOverview(metaData)
        metaData.getRatings()?.let {
            (
                view?.showImdbRating(
                    imdbRatingHelper.createRatingModel(
                        it.getRating(),
                        it.getVotes(),
                        it.getUrl()
                    )
                )
                )
        }

        // Called with an empty person list, it shows nothing; the earlier showCredits call still
        // stands.
        val persons = creditsFactory.createPersons(details.getPersons())
        if (persons.isNotEmpty()) {
            view?.showCredits(Credits(persons))
        }
        // Runs after the availability branch, so when a buy price exists the view's last
        // showBuyPrice call uses that price with the flag true.
        details.getBuyPrice()?.let { view?.showBuyPrice(it, true) }
        details.getHdPrice()?.let { view?.showHdPrice(it) }

        // Published last, so the UI state provider sees the view state that was just applied.
        publishUiState(details)
    }

    private fun showImages(details: DalnoVikActiveDataSource) {
        // Only portrait and landscape styles show a poster; any other style or a missing URL shows
        // none.
        when (details.getImageStyle()) {
            ImageStyle.PORTRAIT -> details.getPortraitImageUrl()?.let { view?.showPosterImages(it) }
            ImageStyle.LANDSCAPE -> details.getLandscapeImageUrl()?.let { view?.showPosterImages(it) }
            else -> Unit
        }
    }

    /**
     * Counts as partial only strictly between 0 and 0.95. For example, 0.5 gives true, while 0.95
     * and 0 give false.
     */
    private fun isPartiallyWatched(playbackProgress: Float?): Boolean =
        playbackProgress != null && playbackProgress > 0 && playbackProgress < 0.95f

    /**
     * No options does nothing, and exactly one option skips the list and goes straight to its
     * confirmation. Two or more options show the list with the rent, buy and HD prices, which are
     * null before the first view state arrives.
     */
    private fun showOrderOptions(targetVodType: VodType) {
        val optionsViewStates = OrderOptionUtils.optionsFor(vodMovie.termsCatalog, targetVodType)
        when (optionsViewStates.size) {
            0 -> Unit
            1 -> showConfirmation(optionsViewStates.first())
            else -> {
                view?.showOrderOptions(
                    OrderOptionsViewState(
                        vodMovie.title ?: "",
                        optionsViewStates,
                        movieDetails?.getRentPrice(),
                        movieDetails?.getBuyPrice(),
                        movieDetails?.getHdPrice()
                    ),
                    targetVodType
                )
            }
        }
    }

    /**
     * Used when the root check does not report NotRooted: every action then shows a generic error
     * in place of ordering or bookmarking.
     */
    private fun bindRetryListeners() {
        view?.setWatchlistAction { view?.showGenericError() }
        view?.setBuyAction { view?.showGenericError() }
        view?.setRentAction { view?.showGenericError() }
    }

    private fun bindActionListeners() {
        view?.setWatchlistAction { onBookmarkClicked() }
        view?.setBuyAction { onBuyClicked() }
        view?.setRentAction { onRentClicked() }
    }

    /**
     * The check runs on the IO dispatcher, and the listeners are bound on the main dispatcher
     * because they touch the view.
     */
    private fun checkDeviceSecurity() {
        coroutineScope.launch {
            val status = getSecurityStatusUseCase.checkRootStatus()
            withContext(mainDispatcher) {
                when (status == RootCheckResult.NotRooted) {
                    true -> bindActionListeners()
                    false -> bindRetryListeners()
                }
            }
        }
    }

    /**
     * Any action other than "buy" reads the rent availability; a missing price is tracked as an
     * empty string.
     */
    private fun trackBuyOrRentEvent(action: String) {
        val price = if (action == "buy") {
            movieDetails?.getBuyAvailability()
        } else {
            movieDetails?.getRentAvailability()
        }
        zTracker.get().track(
            VodPurchaseButtonEvent(
                vodMovie.title ?: vodMovie.originalTitle ?: "",
                vodMovie.id,
                contentType,
                price ?: "",
                action
            )
        )
    }

    /**
     * Updates the provider before reading its UI state, so the focus the view receives reflects
     * these details.
     */
    private fun publishUiState(details: DalnoVikActiveDataSource) {
        movieUiStateProvider.update(details)
        view?.setLastFocus(movieUiStateProvider.uiState())
    }

    /**
     * A null catalog gives null confirmation terms and no acceptance requirement; prices are null
     * until a view state has arrived.
     */
    private fun createConfirmationState(state: OrderOptionViewState, termsCatalog: TermsCatalog?) =
        ConfirmationViewState(
            vodMovie.title ?: "",
            termsCatalog?.let { OrderOptionUtils.confirmationTermsFor(it, state) },
            state,
            movieDetails?.getRentPrice(),
            movieDetails?.getBuyPrice(),
            movieDetails?.getHdPrice(),
            null,
            termsCatalog?.let { OrderOptionUtils.isAcceptanceRequired(it) } ?: false
        )
}

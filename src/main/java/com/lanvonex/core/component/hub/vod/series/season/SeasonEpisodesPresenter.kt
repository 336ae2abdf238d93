/*
 * Drives a season's episode list through a nullable view, and every view call is null-safe.
 * loadEpisodes fetches row states on a background thread and shows them on the main thread. A
 * click routes a row to playback, to nothing, to an order offer or to a subscription error. The
 * order steps pass the chosen episode along in orderedEpisode until an order succeeds, and then
 * the list reloads from the inputs the last loadEpisodes stored. All subscriptions sit in one
 * CompositeDisposable, which detachView clears.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionUtils
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.player.types.VodEpisodePlayableData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import scheduling.Schedulers

/**
 * One season's episode list: loads the rows for the season's episodes, plays a watchable episode and takes
 * an episode through the order flow (offer, option, confirmation, order).
 */
class SeasonEpisodesPresenter(
    private val seasonEpisodesSource: SeasonEpisodesSource,
    private val vodStatusRepository: VodStatusRepository,
    private val vodOrderUseCase: VodOrderUseCase,
) {
    private var view: SeasonEpisodesView? = null
    /**
     * It is cleared rather than disposed, which keeps the container usable, so the presenter can
     * be attached again and start new work.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the raw episode models from the last loadEpisodes. play looks up playback data here,
     * and a successful order reloads from them.
     */
    private var episodes: List<VodEpisode> = emptyList()
    /**
     * Holds the row states of the last successful load, which order selections look up by id.
     * Before any load succeeds, they find nothing and return.
     */
    private var rows: List<EpisodeViewState> = emptyList()
    private var seriesViewState: VodSeriesDetailsViewState? = null
    /**
     * Kept with seriesViewState so the reload after an order passes the same highlight again.
     */
    private var highlightedEpisodeId: String? = null
    /** The episode whose order is under way. */
    private var orderedEpisode: EpisodeViewState? = null

    fun attachView(view: SeasonEpisodesView) {
        this.view = view
    }

    fun detachView() {
        // Clearing first disposes pending loads, orders and status lookups before the view goes
        // away.
        disposables.clear()
        view = null
    }

    /** No episodes, or none left after loading, give the empty state; the highlighted episode is scrolled to. */
    fun loadEpisodes(vodEpisodes: List<VodEpisode>?, vodSeriesDetailsViewState: VodSeriesDetailsViewState, episodeId: String?) {
        episodes = vodEpisodes.orEmpty()
        seriesViewState = vodSeriesDetailsViewState
        highlightedEpisodeId = episodeId
        // An empty or null list shows the empty state without making any request.
        if (episodes.isEmpty()) {
            view?.showEmptyState()
            return
        }
        view?.showLoading(true)
        // Loading runs on the background scheduler, and results come back on the main thread,
        // where the view is updated.
        disposables.add(
            seasonEpisodesSource.loadSeasonEpisodes(episodes, vodSeriesDetailsViewState, episodeId)
                .subscribeOn(Schedulers.background())
                .observeOn(Schedulers.mainThread())
                .subscribe({ (states, _) ->
                    rows = states
                    view?.showLoading(false)
                    if (states.isEmpty()) view?.showEmptyState() else view?.showEpisodes(states)
                    // The view gets the episode id through showMessage only when one was passed,
                    // and only after the rows are shown.
                    episodeId?.let { view?.showMessage(it) }
                }, {
                    view?.showLoading(false)
                    view?.showError()
                })
        )
    }

    /** A watchable episode plays (when asked to); one that is not offers its order, or says it needs a subscription. */
    fun onEpisodeClicked(episodeViewState: EpisodeViewState, shouldPlay: Boolean) {
        // This when has no else branch, so it compiles only because these two types cover every
        // EpisodeViewState.
        val watchable = when (episodeViewState) {
            is VodEpisodeViewState -> episodeViewState.isWatchable
            is SubscribableEpisodeViewState -> episodeViewState.isWatchableViaSubscription
        }
        when {
            // Example: a watchable row with shouldPlay false does nothing. A non-watchable
            // VodEpisodeViewState opens its order offer, and a non-watchable
            // SubscribableEpisodeViewState gets the subscription error.
            watchable && shouldPlay -> play(episodeViewState.id)
            watchable -> Unit
            episodeViewState is VodEpisodeViewState -> onVodEpisodeClicked(episodeViewState)
            else -> view?.showSubscriptionError()
        }
    }

    /** The order button of an episode: the offer of the first catalog's kind (buy or rent). */
    fun onVodEpisodeClicked(vodEpisodeViewState: VodEpisodeViewState) {
        orderedEpisode = vodEpisodeViewState
        // An episode with no catalog, or an empty one, is offered as EST.
        val vodType = vodEpisodeViewState.termsCatalog?.firstOrNull()?.vodType ?: VodType.EST
        view?.showContentOrder(
            ContentOrderViewState(vodEpisodeViewState.id, vodEpisodeViewState.title.orEmpty(), vodEpisodeViewState.price.orEmpty(), vodType)
        )
    }

    /** Several options open the picker; a single one goes straight to its confirmation. */
    fun onContentOrderOptionSelected(contentOrderOption: ContentOrderOptionViewState) {
        // An unknown id or a subscribable row ends this step without any view call.
        val episode = rows.firstOrNull { it.id == contentOrderOption.vodId } as? VodEpisodeViewState ?: return
        // Set again from the current rows, so the later steps use the row that matches the chosen
        // offer.
        orderedEpisode = episode
        val options = OrderOptionUtils.optionsFor(episode.termsCatalog, contentOrderOption.vodType)
        // Example: two options open the picker, one option skips straight to its confirmation, and
        // none shows the subscription error.
        when {
            options.size > 1 -> view?.showOrderOptions(OrderOptionsViewState(episode.title.orEmpty(), options), contentOrderOption.vodType)
            options.size == 1 -> onOrderOptionChosen(options.first())
            else -> view?.showSubscriptionError()
        }
    }

    fun onOrderOptionChosen(orderOptionViewState: OrderOptionViewState) {
        // Without an episode set by an earlier step, the choice is ignored.
        val episode = orderedEpisode as? VodEpisodeViewState ?: return
        // This is the catalog of the option's type. When none matches, the confirmation carries no
        // terms and requires no acceptance.
        val catalog = episode.termsCatalog?.firstOrNull { it.vodType == orderOptionViewState.vodType }
        view?.showOrderConfirmation(
            ConfirmationViewState(
                episode.title.orEmpty(),
                catalog?.let { OrderOptionUtils.confirmationTermsFor(it, orderOptionViewState) },
                orderOptionViewState,
                acceptanceRequired = catalog?.let { OrderOptionUtils.isAcceptanceRequired(it) } ?: false
            )
        )
    }

    /** Orders the episode; on success the list is loaded again so the episode shows as owned. */
    fun onOrderOptionConfirmed(orderOptionViewState: OrderOptionViewState) {
        val episode = orderedEpisode as? VodEpisodeViewState ?: return
        // Without a terms catalog, nothing is ordered and no loading shows.
        val terms = episode.termsCatalog?.let { OrderOptionUtils.termsTextFor(it, orderOptionViewState) } ?: return
        view?.showLoading(true)
        disposables.add(
            vodOrderUseCase.execute(
                VodOrderUseCase.Params.Order(episode.id, terms, orderOptionViewState.optionCode, orderOptionViewState.hd,
                    episode.campaign?.token, orderOptionViewState.pin, TeasableType.VOD_EPISODE)
            )
                .observeOn(Schedulers.mainThread())
                .subscribe({
                    // Cleared only on success. After a failure the episode stays set, so another
                    // option can still be confirmed.
                    orderedEpisode = null
                    view?.showLoading(false)
                    view?.showDialog(episode.title.orEmpty(), orderOptionViewState.paymentType.name, orderOptionViewState.priceText)
                    // Every loadEpisodes call sets seriesViewState, so after any earlier load this
                    // runs it again with the same episodes and highlight.
                    seriesViewState?.let { loadEpisodes(episodes, it, highlightedEpisodeId) }
                }, {
                    view?.showLoading(false)
                    // On failure the view is pointed back at the option that was just tried.
                    view?.selectOrderOption(orderOptionViewState)
                })
        )
    }

    private fun play(episodeId: String) {
        // Searches the raw episodes rather than the rows, and an unknown id plays nothing.
        val episode = episodes.firstOrNull { it.id == episodeId } ?: return
        disposables.add(
            vodStatusRepository.getStatus(episode.id, TeasableType.VOD_EPISODE).firstOrError()
                .subscribeOn(Schedulers.background())
                .observeOn(Schedulers.mainThread())
                .subscribe({ statuses ->
                    // Watchable rows come from a status, so one is there; without it nothing plays.
                    val status = statuses.firstOrNull() ?: return@subscribe
                    // Runtime is turned into milliseconds as a Long: 45 minutes gives 45 × 60000 =
                    // 2,700,000.
                    view?.showPlayer(
                        VodEpisodePlayableData(
                            episode.id, episode.title.orEmpty(), episode.subtitle.orEmpty(), episode.imageToken,
                            episode.runtimeInMinutes * 60000L, episode.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
                            episode.seriesId.orEmpty(), episode.seasonId.orEmpty(), episode.episodeNumber, episode.seasonNumber
                        ),
                        status
                    )
                }, { view?.showError() })
        )
    }
}

/*
 * Callbacks a presenter uses to drive the season episodes screen. They cover loading, empty and
 * error states, the episode list, playback, and an order flow made of options, terms,
 * confirmation, messages, dialogs and login prompts.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData

interface SeasonEpisodesView {
    fun showPlayer(playableData: VodEpisodePlayableData, status: VodStatus)
    /**
     * Loading can be toggled here with a flag or ended through hideLoading, so an implementation
     * has to keep both paths consistent.
     */
    fun showLoading(show: Boolean)
    fun showPurchaseConfirmation(viewState: ConfirmationViewState)
    fun showContentOrder(viewState: ContentOrderViewState)
    fun hideLoading()
    /**
     * Rows may be either EpisodeViewState subtype, such as those VodEpisodeViewStateMapper builds,
     * so rendering has to branch on the concrete type.
     */
    fun showEpisodes(episodes: List<EpisodeViewState>)
    fun showEmptyState()
    fun showError()

    fun showOrderConfirmation(viewState: ConfirmationViewState)
    fun showMessage(message: String)
    fun showDialog(title: String, message: String, buttonText: String)

    fun showOrderOptions(orderOptions: OrderOptionsViewState, vodType: VodType)

    fun startOrderFlow(vodId: String, title: String, description: String, vodType: VodType)

    fun dismissOrderOptions()

    fun showTermsAndConditions(termsAndConditions: TermsAndConditions, orderOption: OrderOptionViewState)

    fun showLoginPrompt()

    fun navigateToLogin()

    fun showSubscriptionError()

    fun selectOrderOption(orderOption: OrderOptionViewState)
}

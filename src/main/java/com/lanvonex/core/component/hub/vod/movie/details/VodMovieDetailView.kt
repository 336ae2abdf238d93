/*
 * Declares every call VodMovieDetailPresenter can make on the movie details screen, and an
 * implementation renders what each call carries. Most elements come as show/hide pairs, such as
 * rent, rating, trailer, status and progress. Click handling runs the other way: rent, buy and
 * watchlist handlers arrive as lambdas that the implementation keeps and invokes.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import app.vod.MovieAction
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.CampaignType
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import imdb.ImdbRatingsUiModel
import labels.StatusLabelState

/** What VodMovieDetailPresenter shows on the movie details screen. */
interface VodMovieDetailView {
    /**
     * Receives the MovieAction that MovieUiStateProvider keeps. That action is PLAY when the
     * remembered buy, rent or trailer action is no longer offered by the current details.
     */
    fun setLastFocus(lastFocus: MovieAction)
    fun showWatchButton()
    fun setRentAction(action: (() -> Unit))
    fun setBuyAction(action: (() -> Unit))
    fun setWatchlistAction(action: () -> Unit)
    fun showPurchaseMessage(title: String, quality: String, price: String)
    fun showRentMessage(title: String, quality: String, price: String, duration: Int, fallbackDuration: Int)
    fun showVodTypeMessage(vodType: VodType)
    fun showStudioLogo(imageUrl: String)
    fun showOrderOptions(orderOptionsViewStates: OrderOptionsViewState, vodType: VodType)
    fun showTerms(termsAndConditions: TermsAndConditions)
    fun onPurchaseStarted(title: String, quality: String, price: String, vodType: VodType)
    /**
     * The acceptanceRequired flag of the ConfirmationViewState tells the dialog whether the terms
     * must be accepted before the order is confirmed.
     */
    fun showConfirmationDialog(confirmationViewState: ConfirmationViewState)
    fun showOverview(overview: Overview)
    fun showCredits(credits: Credits)
    fun showImdbRating(imdbRatingsUIModel: ImdbRatingsUiModel)
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String)
    fun showPosterImages(imageUrl: String)
    fun showGenericError()
    fun showRent()
    fun hideRent()
    fun showRentPrice(rentFromPrice: String)
    fun showBuyPrice(buyFromPrice: String, buyEnabled: Boolean)
    fun hideBuyAction()
    fun showRating(rating: Float)
    fun hideRating()
    fun setWatchlistState(inWatchlist: Boolean)
    fun hideWatchlist()
    fun setHowToWatchHidden(isHidden: Boolean)
    fun showAddToBookmark()
    fun showRemoveFromBookmark()
    fun showBrandStatement(brandStatement: String)
    fun showTrailer()
    fun hideTrailer()
    fun showBrandLogo(brandLogo: String)
    fun startTrailer(vodTrailerInfo: VodTrailerInfo)
    fun showInfoDialog(title: String)
    /**
     * A status of type ALERT is what isRented reads as a rented title, and one that is not yet
     * playable counts as a pending order.
     */
    fun showStatus(extraInfo: StatusLabelState)
    fun hideStatus()
    /**
     * Takes the watched share of the movie, which getPlaybackProgress reads from the view state's
     * herRating.
     */
    fun showProgress(progress: Float)
    fun hideProgress()
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun startPlayback(vodMovie: VodMovie, status: VodStatus?, term: Term?)
    fun clearDialogs()
    fun closeScreen()
    fun onPlayerClosed()
    fun showNote(text: String)
    fun showPendingOrder()
    fun setPartiallyWatched(partiallyWatched: Boolean)
    fun hidePartiallyWatched()
    fun showPurchaseLabel()
    fun showCampaign()
    fun showCampaignContainer()
    fun showCampaignCta(callToAction: CampaignType)
    /**
     * The accessor getHdPrice takes this price from the view state's priceLabel, which holds the
     * subscription price label.
     */
    fun showHdPrice(price: String)
}

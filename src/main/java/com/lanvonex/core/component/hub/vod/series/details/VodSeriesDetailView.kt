/*
 * Callback surface for a VOD series details screen. Through it the caller pushes header text,
 * brand images and colour, credits, overview, IMDb rating and the season list. It toggles trailer,
 * price, buy buttons and watch-list state through paired show and hide calls. It also opens order
 * dialogs for options, confirmation, terms and PIN entry, and reports success or errors.
 */
package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodTrailerInfo
import imdb.ImdbRatingsUiModel

/** The details screen of a VOD series as VodSeriesDetailPresenter drives it: header, seasons, watch list and the order flow. */
interface VodSeriesDetailView {
    fun setTitle(title: String)
    fun setToolbarTitle(title: String)
    fun showDescription(description: String)
    /**
     * A null colour is allowed, since brandColor in VodSeriesDetailsViewState defaults to null.
     */
    fun applyBrandColor(brandColor: Int?)
    fun showCredits(credits: Credits)
    fun showInfo(info: Overview)
    fun showImdbRating(imdbRatingsUIModel: ImdbRatingsUiModel)
    /**
     * The season rows arrive together with the full series state, and selectedSeasonId may be
     * null.
     */
    fun showSeasons(seasons: List<VodSeasonViewState>, vodSeriesDetailsViewState: VodSeriesDetailsViewState, reload: Boolean, selectedSeasonId: String?)
    /**
     * selectedSeason may be null, while itemIndex still gives the list position to scroll to.
     */
    fun scrollToSeason(selectedSeason: VodSeasonViewState?, itemIndex: Int)
    fun openSeasonPage(vodSeries: VodSeries, seasonId: String?)
    fun hideTrailerButton()
    fun playTrailer(vodTrailerInfo: VodTrailerInfo)
    fun showBrandLogo(brandLogo: String)
    fun showBrandBackground(imageUrl: String)
    fun setPurchaseHintVisible(orderVisible: Boolean)
    fun showBuyButton()
    fun hideBuyButton()
    /**
     * The sticky buy button has its own show and hide pair, separate from showBuyButton and
     * hideBuyButton.
     */
    fun showStickyBuyButton()
    fun hideStickyBuyButton()
    fun showPriceText(priceText: String, brandColor: Int?)
    fun hidePriceInfo()
    fun showProgress(rating: Float)
    fun hideProgress()
    fun showInWatchlist()
    fun showNotInWatchlist()
    fun showOrderOptions(orderOptionsViewStates: OrderOptionsViewState, vodType: VodType)
    fun showConfirmation(confirmationViewState: ConfirmationViewState)
    fun showConfirmationRequired(confirmationViewState: ConfirmationViewState)
    fun showTerms(termsAndConditions: TermsAndConditions, failedOrderOption: OrderOptionViewState)
    fun showPinEntry(title: String, quality: String, price: String, vodType: VodType)
    fun dismissOrderDialog()
    fun showOrderSuccess(title: String, quality: String, price: String)
    fun showOrderError(vodType: VodType)
    /**
     * These three order errors each have their own call, apart from the general
     * showOrderError(vodType).
     */
    fun showOrderError587()
    fun showOrderError588()
    fun showOrderError595()
}

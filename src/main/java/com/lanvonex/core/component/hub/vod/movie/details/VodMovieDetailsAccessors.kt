package com.lanvonex.core.component.hub.vod.movie.details

import com.lanvonex.core.component.hub.imdb.domain.ImdbRatings
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.model.Campaign
import labels.StatusLabelState

// How VodMovieDetailPresenter reads the movie's details view state (VodMovieDetailsViewState).

internal fun VodMovieDetailsViewState.getTitle() = title

internal fun VodMovieDetailsViewState.getSubtitle() = subtitle

internal fun VodMovieDetailsViewState.getCredits(): Credits? = credits.takeIf { it.isNotEmpty() }?.let { Credits(it) }

internal fun VodMovieDetailsViewState.getPersons() = vodCredits

internal fun VodMovieDetailsViewState.getStatusLabel() = statusMessage

/** The share of the movie already watched (the factory keeps it in herRating). */
internal fun VodMovieDetailsViewState.getPlaybackProgress() = herRating

/** The review rating (the factory keeps it in myRating). */
internal fun VodMovieDetailsViewState.getRating() = myRating

internal fun VodMovieDetailsViewState.isOwned() = isPlayable

/** An ordered (rented) title shows its ordered-until date as an alert. */
internal fun VodMovieDetailsViewState.isRented() = statusMessage?.type == StatusLabelState.Type.ALERT

/** Rented, but not playable yet. */
internal fun VodMovieDetailsViewState.isPendingOrder() = isRented() && !isPlayable

internal fun VodMovieDetailsViewState.isInWatchlist() = watchListStatus

internal fun VodMovieDetailsViewState.getWatchedFlag(): Boolean? = watchListStatus

internal fun VodMovieDetailsViewState.getRentAvailability() = priceTvod

internal fun VodMovieDetailsViewState.getRentPrice() = priceTvod

internal fun VodMovieDetailsViewState.getBuyAvailability() = priceEst

internal fun VodMovieDetailsViewState.getBuyPrice() = priceEst

/** The subscription price label. */
internal fun VodMovieDetailsViewState.getHdPrice() = priceLabel

internal fun VodMovieDetailsViewState.isAvailabilityLimited() = isConsumptionOnly

internal fun VodMovieDetailsViewState.getMetadata() = overview

internal fun VodMovieDetailsViewState.getCampaign() = tvodCampaign

internal fun VodMovieDetailsViewState.getImageStyle() = imageStyle

internal fun VodMovieDetailsViewState.getPortraitImageUrl() = posterUrl

internal fun VodMovieDetailsViewState.getLandscapeImageUrl() = backgroundUrl

internal fun Overview.hasCampaign() = isGiftCampaign

internal fun Overview.getRatings() = imdbRating

internal fun ImdbRatings.getRating() = formattedRating

internal fun ImdbRatings.getVotes() = meterText

internal fun ImdbRatings.getUrl() = meterUrl.orEmpty()

/** What the campaign offers (gift or discount), shown as its call to action. */
internal val Campaign.callToAction get() = type

/*
 * Turns a series, its optional season status, watchlist flag and metadata into one
 * VodSeriesDetailsViewState. Most fields come from the series' current season, so without one the
 * season-derived values become null or false and the selected season becomes -1. The purchase
 * state hinges on status.isNone(): a missing status shows the purchase button and keeps the review
 * rating and EST price hidden. Subscription, campaign and sensitivity flags are all delegated to
 * VodSubscriptionHelper with the current season's terms catalog.
 */
package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper
import com.lanvonex.core.model.VodSeason
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ImageOptions
import extensions.buildCredits
import extensions.buildCreditsSummary
import extensions.buildString
import extensions.isNone
import app.imdb.ImdbMetadata
import ratings.ImdbRatingsProvider
import app.ui.ResourceStrings

class VodSeriesDetailsViewStateFactory(
    private val imageUrlFactory: ImageUrlFactory,
    private val stringProvider: ResourceStrings,
    private val imdbRatingsProvider: ImdbRatingsProvider,
    private val vodSubscriptionUtils: VodSubscriptionHelper
) {

    /**
     * The trailer flag is true only when a trailer token exists and the item is not purchased.
     */
    private fun isTrailerEnabled(hasTrailerToken: Boolean, isPurchased: Boolean) =
        hasTrailerToken && !isPurchased

    /**
     * Both branches format the same name into the label; only the string resource differs, chosen
     * by whether the catalog is subscribable.
     */
    private fun formatTermsLabel(season: VodSeason, name: String): String =
        if (vodSubscriptionUtils.isSubscribable(season.termsCatalog)) {
            stringProvider.getStringWithArgs(StringIds.subscriptionTermsLabel, name)
        } else {
            stringProvider.getStringWithArgs(StringIds.defaultTermsLabel, name)
        }

    /**
     * Takes the first catalog entry of the requested type and the price of its first terms entry;
     * any missing step gives null.
     */
    private fun getPriceForVodType(season: VodSeason, vodType: VodType): String? {
        return season.termsCatalog?.firstOrNull { it.vodType == vodType }?.terms?.firstOrNull()?.price
    }

    /**
     * Returns null unless both a season and a subscription name exist.
     */
    private fun getFormattedPrice(season: VodSeason?): String? {
        val name = season?.let { vodSubscriptionUtils.getSubscriptionName(it.termsCatalog) }
        return if (season != null && name != null) formatTermsLabel(season, name) else null
    }

    /**
     * Hides the rating whenever the status counts as none.
     */
    private fun filterRatingByStatus(status: VodStatus?, rating: Float?) =
        if (status.isNone()) null else rating

    fun createViewState(
        vodSeries: VodSeries,
        status: VodStatus?,
        isInWatchList: Boolean,
        imdbMetadata: ImdbMetadata
    ): VodSeriesDetailsViewState {
        // Null or blank descriptions both fall back to the placeholder text.
        val description = vodSeries.description?.takeIf { it.isNotBlank() }
            ?: stringProvider.getString(StringIds.noDescriptionText)

        val credit = vodSeries.credits.buildCredits()

        val currentSeason = vodSeries.currentSeason

        val audioLanguages = currentSeason?.audioLanguages?.buildString()
        val subtitleLanguages = currentSeason?.subtitleLanguages?.buildString()

        val rating = currentSeason?.imdbRatingsDTO?.imdb?.rating
        // The season rating is passed as text, or null when the season has no rating.
        val imdbRatings = imdbRatingsProvider.getRatings(imdbMetadata, rating?.toString())
        val overview = Overview(
            credits = vodSeries.buildCreditsSummary(),
            description = description,
            audioLanguages = audioLanguages,
            subtitleLanguages = subtitleLanguages,
            imdbRating = imdbRatings
        )

        val hasTrailerToken = currentSeason?.trailerToken != null

        val seasons = vodSeries.seasons.map {
            VodSeasonViewState(it.number, it.episodes, it.id)
        }

        // A status that counts as none means nothing is owned yet, so the purchase button is
        // shown.
        val showPurchaseButton = status.isNone()

        val vodSubscriptionAvailable =
            currentSeason?.let { vodSubscriptionUtils.isSeasonSubscribable(vodSeason = it) } ?: false
        val externalStreamAvailable =
            VodSubscriptionHelper.hasRakutenTvStream(currentSeason?.termsCatalog)

        // EST price text appears only when the season is subscribable and a status exists; for
        // example, a subscribable season with no status gets null.
        val purchaseButtonPriceText =
            if (vodSubscriptionAvailable && !showPurchaseButton) {
                currentSeason?.let { getPriceForVodType(it, VodType.EST) }
            } else {
                null
            }
        return VodSeriesDetailsViewState(
            seriesId = vodSeries.id,
            title = vodSeries.title,
            credits = credit,
            overview = overview,
            imageUrl = imageUrlFactory.buildImageUrl(vodSeries.imageToken),
            uxPilotShowTeaserButton = hasTrailerToken && vodSubscriptionUtils.isSubscriptionFeatureEnabled(),
            seasons = seasons,
            uxPilotPurchaseButtonText = purchaseButtonPriceText,
            uxPilotShowPurchaseButton = showPurchaseButton,
            uxPilotRating = filterRatingByStatus(status, currentSeason?.reviewRating),
            uxPilotInitialSelectedSeason = currentSeason?.number ?: -1,
            uxPilotShowWatchListPurchaseButton = isInWatchList,
            currentSeason = currentSeason,
            hasTrailer = isTrailerEnabled(hasTrailerToken, !showPurchaseButton),
            channelLogoUrl = imageUrlFactory.buildImageUrlWithOptions(
                vodSeries.brand?.logoToken,
                ImageOptions.ImageRequestOptions(true)
            ),
            channelName = getFormattedPrice(vodSeries.currentSeason),
            backgroundImageUrl = imageUrlFactory.buildImageUrl(vodSeries.imageToken, ImageSize.ORIGINAL),
            showVodSubscriptionButton = vodSubscriptionAvailable,
            vodSubscriptionAvailable = vodSubscriptionAvailable,
            externalStreamAvailable = externalStreamAvailable,
            campaignInfo = vodSubscriptionUtils.findCampaign(currentSeason?.termsCatalog, VodType.TVOD),
            isVodSensitive = vodSubscriptionUtils.hasSensitiveVodType(currentSeason?.termsCatalog)
        )
    }
}

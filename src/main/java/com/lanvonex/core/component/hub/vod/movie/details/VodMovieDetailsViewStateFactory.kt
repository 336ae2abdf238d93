/*
 * Turns one VodMovie, with an optional status and optional IMDb metadata, into the view states for
 * a movie details screen and for related teaser, ribbon and banner views. createViewState is the
 * main path. It asks VodSubscriptionHelper whether the movie can be watched, and from that it
 * derives progress, the per-type prices, the overview text (through VodMovieOverviewProvider) and
 * a status label (through createStatusInfo), then packs everything into VodMovieDetailsViewState.
 * The other public methods each work from their arguments alone. The class keeps only its
 * constructor collaborators as fields, so calls can come in any order.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import app.ui.ResourceStrings
import app.imdb.ImdbMetadata
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.vodsubscriptions.SubscriptionAvailability
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.CampaignType
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import kotlin.Pair as KeyValuePair
import com.lanvonex.core.util.ImageOptions
import com.lanvonex.core.views.InfoOverlayState
import com.lanvonex.core.views.NoOverlayState
import com.lanvonex.core.views.OverlayState
import com.lanvonex.core.views.PurchasedOverlayState
import labels.StatusLabelState
import contentinfo.InfoState
import ratings.ImdbRatingsProvider
import extensions.buildCredits
import extensions.buildString
import vodstatus.calculateProgressPercent
import vodstatus.isPurchased

class VodMovieDetailsViewStateFactory(
    private val imageUrlFactory: ImageUrlFactory,
    private val stringProvider: ResourceStrings,
    private val dateFormatHelper: ProgramDateFormatter,
    private val vodSubscriptionUtils: VodSubscriptionHelper,
    private val vodMovieOverviewProvider: VodMovieOverviewProvider,
    private val imdbRatingsProvider: ImdbRatingsProvider
) {

    /**
     * Wraps the subscription name s in one of two string resources, chosen by whether the terms
     * catalog is subscribable. It is reached only through buildPriceLabel.
     */
    private fun buildTermsText(movie: VodMovie, s: String): String {
        return if (!vodSubscriptionUtils.isSubscribable(movie.termsCatalog))
            stringProvider.getStringWithArgs(StringIds.vod_terms_not_subscribed, s)
        else stringProvider.getStringWithArgs(StringIds.vod_terms_subscribed, s)
    }

    private fun buildStatusMessage(
        status: VodStatus?,
        dateFormat: ProgramDateFormatter.DateFormatStyle,
        z: Boolean
    ): StatusLabelState? {
        // There are three outcomes. An expired status with z true gives no label. An expired
        // status with z false gives an INFO label reading "expired". Anything else gives an ALERT
        // label with the formatted ordered-until date. createViewState passes z as true, so an
        // expired order shows no label on the details screen.
        return if (status?.expired == true && z) {
            null
        } else if (status?.expired == true && !z) {
            StatusLabelState(
                stringProvider.getString(StringIds.vod_status_expired),
                false,
                StatusLabelState.Type.INFO
            )
        } else {
            StatusLabelState(
                dateFormatHelper.formatOrderedUntil(status, dateFormat),
                false,
                StatusLabelState.Type.ALERT
            )
        }
    }

    /**
     * Null when the helper finds no subscription name; otherwise the name is passed through
     * buildTermsText.
     */
    private fun buildPriceLabel(movie: VodMovie) =
        vodSubscriptionUtils.getSubscriptionName(movie.termsCatalog)?.let {
            buildTermsText(movie, it)
        }

    /**
     * A price counts as visible only when the movie is subscribable and displayPrice is neither
     * null nor blank. Only the price branch of createStatusInfo reads this.
     */
    private fun isPriceVisible(movie: VodMovie) = vodSubscriptionUtils.isMovieSubscribable(movie) &&
        !movie.displayPrice.isNullOrBlank()

    fun createViewState(
        vodMovie: VodMovie,
        z: Boolean,
        status: VodStatus?,
        imdbMetadata: ImdbMetadata?
    ): VodMovieDetailsViewState {
        // canWatchMovie gates the progress calculation, clears both the TVOD and EST prices, and
        // becomes isPlayable.
        val canWatchMovie: Boolean =
            vodSubscriptionUtils.canWatchMovie(vodMovie, status)

        // The progress percent is computed from the status and the runtime only when the movie is
        // watchable; otherwise it stays null.
        val myRating: Float? = if (canWatchMovie) {
            val runtime = vodMovie.runtimeInMinutes
            calculateProgressPercent((KeyValuePair(status, runtime)))
        } else {
            null
        }
        // the review rating is only used when no rating could be calculated
        val herRating: Float? = if (myRating == null) vodMovie.reviewRating else null
        // A type is offered only when the helper allows it and the movie is not already watchable.
        // For example, a movie with TVOD terms that the user can already play gets a null
        // tvodPrice.
        val tvodSubscribable =
            vodSubscriptionUtils.isMovieSubscribableForType(vodMovie, VodType.TVOD) &&
                !canWatchMovie
        val estSubscribable =
            vodSubscriptionUtils.isMovieSubscribableForType(vodMovie, VodType.EST) &&
                !canWatchMovie
        // The price comes from getPriceForType, which reads the first term of the matching catalog
        // entry, so it can still be null.
        val tvodPrice: String? = if (tvodSubscribable) {
            vodMovie.getPriceForType(VodType.TVOD)
        } else {
            null
        }
        val estPrice: String? = if (estSubscribable) {
            vodMovie.getPriceForType(VodType.EST)
        } else {
            null
        }
        // The campaign lookup ignores canWatchMovie and is passed through unchanged.
        val tvodCampaign = vodSubscriptionUtils.findCampaign(vodMovie.termsCatalog, VodType.TVOD)
        // The description uses getTvodPrice rather than tvodPrice, so the gift label still carries
        // a price after canWatchMovie has cleared tvodPrice. isGiftCampaign runs twice here, and
        // each run repeats the campaign lookup.
        val overview = Overview(
            description = vodMovieOverviewProvider.buildOverviewText(
                vodMovie,
                isGiftCampaign = isGiftCampaign(vodMovie),
                priceLabel = getTvodPrice(vodMovie)
            ),
            extendedOverview = vodMovie.description,
            audioLanguages = vodMovie.audioLanguages?.buildString(),
            subtitleLanguages = vodMovie.subtitleLanguages?.buildString(),
            originalQualities = vodMovie.qualities?.buildString(),
            isGiftCampaign = isGiftCampaign(vodMovie),
            imdbRating =
                imdbRatingsProvider.getRatings(
                    imdbMetadata,
                    vodMovie.imdbRatingsDTO?.imdb?.rating?.toString()
                )
        )
        // The poster, background and original poster URLs all come from the same imageToken at
        // different sizes. isWatchListVisible is true only when there is no TVOD price and there
        // is a non-blank EST price. isTeaserActive is the negation of isMovieSubscribable.
        return VodMovieDetailsViewState(
            title = vodMovie.title,
            subtitle = vodMovie.subtitle,
            credits = vodMovie.credits.buildCredits(),
            overview = overview,
            posterUrl = imageUrlFactory.buildImageUrl(vodMovie.imageToken, ImageSize.POSTER),
            imageStyle = vodMovie.imageStyle ?: ImageStyle.UNKNOWN,
            statusMessage = createStatusInfo(
                vodMovie,
                status,
                ProgramDateFormatter.DateFormatStyle.EXTENDED,
                true
            ),
            isPlayable = canWatchMovie,
            myRating = herRating,
            herRating = myRating,
            priceTvod = tvodPrice,
            priceEst = estPrice,
            isWatchListVisible = (tvodPrice.isNullOrBlank() && !estPrice.isNullOrBlank()),
            isTrailerVisible = (vodSubscriptionUtils.isSubscriptionFeatureEnabled() && vodMovie.trailerToken != null),
            watchListStatus = z,
            backgroundUrl = imageUrlFactory.buildImageUrl(vodMovie.imageToken),
            vodBrandUrl = imageUrlFactory.buildImageUrlWithOptions(vodMovie.brand?.logoToken, ImageOptions.ImageRequestOptions(true)),
            priceLabel = buildPriceLabel(vodMovie),
            vodCredits = vodMovie.credits,
            posterUrlOriginal = imageUrlFactory.buildImageUrl(vodMovie.imageToken, ImageSize.ORIGINAL),
            isTeaserActive = !vodSubscriptionUtils.isMovieSubscribable(vodMovie),
            isMovieSubscribable = vodSubscriptionUtils.isMovieSubscribable(vodMovie),
            isConsumptionOnly = vodSubscriptionUtils.hasTermsInCatalogs(vodMovie.termsCatalog),
            tvodCampaign = tvodCampaign
        )
    }

    /**
     * The branches are tested in order and the first match wins. The release-date check comes
     * before the order checks, so a movie whose releaseDateTime lies before now shows its date
     * even if an order exists. Callers that omit z get the INFO "expired" label for expired
     * orders.
     */
    fun createStatusInfo(
        vodMovie: VodMovie,
        status: VodStatus?,
        dateFormat: ProgramDateFormatter.DateFormatStyle,
        z: Boolean = false
    ): StatusLabelState? {
        return when {
            vodSubscriptionUtils.getSubscriptionAvailability(vodMovie.termsCatalog) ==
                SubscriptionAvailability.ONLY_SUBSCRIBABLE ||
                vodSubscriptionUtils.isSubscribable(vodMovie.termsCatalog) -> null

            // The label is built with its second argument set to true; every other label in this
            // method passes false.
            vodMovie.isReleased() -> {
                StatusLabelState(
                    dateFormatHelper.formatDateString(vodMovie.releaseDate, dateFormat),
                    true
                )
            }

            status.isOrderedTvod() -> {
                buildStatusMessage(status, dateFormat, z)
            }

            status.isPurchased() -> {
                StatusLabelState(
                    stringProvider.getString(StringIds.vod_status_purchased),
                    false,
                    StatusLabelState.Type.PURCHASED
                )
            }

            // This branch is excluded for EXTENDED, the only style createViewState passes, so the
            // details screen never gets a price label from here.
            isPriceVisible(vodMovie) && dateFormat != ProgramDateFormatter.DateFormatStyle.EXTENDED -> {
                val priceLabel: String? = vodMovie.displayPrice
                StatusLabelState(priceLabel, false)
            }

            else -> null
        }
    }

    /**
     * The purchased overlay needs availability ONLY_SUBSCRIBABLE with isSubscribable false.
     * Failing that, any non-empty ribbon text is shown; otherwise there is no overlay.
     */
    fun getRibbonState(vodMovie: VodMovie): OverlayState {
        return when {
            vodSubscriptionUtils.getSubscriptionAvailability(vodMovie.termsCatalog) ==
                SubscriptionAvailability.ONLY_SUBSCRIBABLE &&
                !vodSubscriptionUtils.isSubscribable(vodMovie.termsCatalog) -> {
                PurchasedOverlayState
            }

            vodMovie.ribbon?.isNotEmpty() == true -> {
                InfoOverlayState(vodMovie.ribbon)
            }

            else -> NoOverlayState
        }
    }

    /**
     * Same rule as tvodPrice in createViewState, but without the canWatchMovie check.
     */
    fun getTvodPrice(vodMovie: VodMovie): String? {
        return if (
            vodSubscriptionUtils.isMovieSubscribableForType(
                vodMovie,
                VodType.TVOD
            )
        ) {
            vodMovie.getPriceForType(VodType.TVOD)
        } else {
            null
        }
    }

    /**
     * Missing fields fall back to empty strings, and a missing year falls back to -1. Runtime is
     * formatted even when it is zero, unlike in buildOverviewText.
     */
    fun getTeaserMetadata(vodMovie: VodMovie): TeaserMetadataViewState {
        return TeaserMetadataViewState(
            summaryText = vodMovie.description ?: "",
            durationText = dateFormatHelper.formatDuration(vodMovie.runtimeInMinutes.toLong()),
            year = vodMovie.year ?: -1,
            fsk = vodMovie.ageRating ?: "",
            genre = vodMovie.genres?.firstOrNull() ?: "",
        )
    }

    fun isGiftCampaign(vodMovie: VodMovie): Boolean {
        val campaign: Campaign? = vodSubscriptionUtils
            .findCampaign(vodMovie.termsCatalog, VodType.TVOD)
        // A gift campaign needs a TVOD campaign with a non-null token and type GIFT.
        return campaign != null && campaign.token != null && campaign.type == CampaignType.GIFT
    }

    fun getBanner(vodMovie: VodMovie, dateFormat: ProgramDateFormatter.DateFormatStyle): InfoState? {
        return when {
            // The first branch needs both ONLY_SUBSCRIBABLE and isSubscribable, whereas
            // createStatusInfo hides its label when either one holds.
            vodSubscriptionUtils.getSubscriptionAvailability(vodMovie.termsCatalog) ==
                SubscriptionAvailability.ONLY_SUBSCRIBABLE && vodSubscriptionUtils
                .isSubscribable(vodMovie.termsCatalog) -> null

            vodMovie.isReleased() -> {
                InfoState(
                    dateFormatHelper.formatDateString(vodMovie.releaseDate, dateFormat),
                    InfoState.Type.RELEASE_DATE
                )
            }

            vodMovie.ribbon?.isNotEmpty() == true -> {
                InfoState(vodMovie.ribbon, InfoState.Type.RIBBON)
            }

            else -> null
        }
    }
}

/*
 * Maps a VodEpisode, its watch status and the selected episode id into one of two row states for a
 * season list. createViewState first asks VodSubscriptionHelper for the availability of the
 * episode's terms catalogs. NOT_SUBSCRIBABLE yields a VodEpisodeViewState with price, purchase,
 * campaign, device-security and IMDb data, and any other value yields the slimmer
 * SubscribableEpisodeViewState. Both branches share the episode label, ribbon, highlight and
 * warning logic, but compute watchability, lock and progress from different inputs.
 */
package com.lanvonex.core.component.hub.vod.series.season

import kotlin.Pair
import android.content.res.Resources
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.hub.vod.vodsubscriptions.SubscriptionAvailability
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import contentinfo.InfoState
import app.imdb.ImdbMetadata
import ratings.ImdbRatingsProvider
import vodstatus.calculateProgressPercent
import vodstatus.isPurchased

/**
 * Holds no mutable state of its own, so results depend only on the injected collaborators and the
 * arguments of each call.
 */
class VodEpisodeViewStateMapper(
    private val imageUrlFactory: ImageUrlFactory,
    private val resources: Resources,
    private val dateFormatHelper: ProgramDateFormatter,
    private val vodSubscriptionUtils: VodSubscriptionHelper,
    private val imdbRatingsProvider: ImdbRatingsProvider
) {
    // True when some term of the episode is not restricted to a season purchase.
    private fun canBuySingleEpisode(episode: VodEpisode): Boolean = episode.termsCatalogs
        ?.any { catalog -> catalog.terms?.any { term -> term.seasonPurchaseOnly != true } == true } == true

    /**
     * The highlighted row is found by id equality with selectedEpisodeId, so a null selection
     * highlights no row.
     */
    fun createViewState(
        vodEpisode: VodEpisode,
        seasonNumber: Int,
        status: VodStatus?,
        selectedEpisodeId: String?,
        imdbMetadata: ImdbMetadata
    ): EpisodeViewState {

        val availability = vodSubscriptionUtils.getSubscriptionAvailability(vodEpisode.termsCatalogs)

        // Any availability other than NOT_SUBSCRIBABLE takes the else branch.
        return when (availability) {
            SubscriptionAvailability.NOT_SUBSCRIBABLE -> {
                val episodeNumber = formatEpisodeNumber(vodEpisode, seasonNumber)
                val releaseDate = dateFormatHelper
                    .formatDateString(vodEpisode.releaseDate, ProgramDateFormatter.DateFormatStyle.MINI)
                val isWatchableViaSubscription = vodSubscriptionUtils.canWatchEpisode(vodEpisode, status)
                val infoState = getRibbonInfo(vodEpisode)
                // isEpisodeSubscribable is the first price gate, so an episode the helper reports
                // as not subscribable gets a null price even in this branch.
                val price = getPriceText(vodEpisode, vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode), status)
                val isPurchased = status.isPurchased()
                val isUpcomingVodEpisode = vodEpisode.preview
                val termsCatalogs = vodEpisode.termsCatalogs
                // Progress is only computed when canWatchEpisode allows viewing, with status and
                // runtime handed over as one Pair.
                val progressPercent = if (isWatchableViaSubscription) {
                    calculateProgressPercent(Pair(status, vodEpisode.runtimeInMinutes))
                } else {
                    null
                }
                val isHighlighted = vodEpisode.id == selectedEpisodeId
                // Locked only when both checks fail: watchable false and subscribable false gives
                // true, while either one being true unlocks the row.
                val isLocked = !isWatchableViaSubscription &&
                    !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode)
                // This flag is just the negation of isEpisodeSubscribable and ignores whether the
                // user can already watch.
                val showOnlyOwnedContentWarning = !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode)
                VodEpisodeViewState(
                    id = vodEpisode.id,
                    title = vodEpisode.title,
                    description = vodEpisode.description,
                    termsCatalog = termsCatalogs,
                    imageUrl = imageUrlFactory.buildImageUrl(
                        vodEpisode.imageToken
                    ),
                    episodeNumberText = episodeNumber,
                    releaseDate = releaseDate,
                    price = price,
                    isPurchasedVod = isPurchased,
                    isUpcomingVodEpisode = isUpcomingVodEpisode,
                    vodContentInfo = infoState,
                    progressPercent = progressPercent,
                    isWatchable = isWatchableViaSubscription,
                    isHighlighted = isHighlighted,
                    isLocked = isLocked,
                    showOnlyOwnedContentWarning = showOnlyOwnedContentWarning,
                    campaign = vodSubscriptionUtils.findCampaign(vodEpisode.termsCatalogs, VodType.TVOD),
                    canBuySingleEpisode = canBuySingleEpisode(vodEpisode),
                    shouldCheckDeviceSecurity = vodSubscriptionUtils.hasSensitiveVodType(vodEpisode.termsCatalogs),
                    imdbRatings = imdbRatingsProvider.getRatings(
                        imdbMetadata,
                        vodEpisode.imdbRatingsDTO?.imdb?.rating?.toString()
                    )
                )
            }

            else -> {
                // Here watchability comes from the terms catalogs rather than canWatchEpisode, and
                // the same value gates the progress and the lock.
                val isSubscribable = vodSubscriptionUtils.isSubscribable(vodEpisode.termsCatalogs)
                val episodeNumber = formatEpisodeNumber(vodEpisode, seasonNumber)
                val infoState = getRibbonInfo(vodEpisode)
                val termsCatalogs = vodEpisode.termsCatalogs
                // A null status leaves the position null, which makes getProgressPercent return
                // null.
                val positionInSeconds = status?.positionInSeconds
                val progress = getProgressPercent(vodEpisode.runtimeInMinutes, isSubscribable, positionInSeconds)
                val isHighlighted = vodEpisode.id == selectedEpisodeId
                val isLocked = !isSubscribable && !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode)
                val showOnlyOwnedContentWarning = !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode)

                SubscribableEpisodeViewState(
                    id = vodEpisode.id,
                    title = vodEpisode.title,
                    description = vodEpisode.description,
                    termsCatalog = termsCatalogs,
                    imageUrl = imageUrlFactory.buildImageUrl(
                        vodEpisode.imageToken
                    ),
                    episodeNumberText = episodeNumber,
                    vodContentInfo = infoState,
                    isWatchableViaSubscription = isSubscribable,
                    progressPercent = progress,
                    isHighlighted = isHighlighted,
                    isLocked = isLocked,
                    showOnlyOwnedContentWarning = showOnlyOwnedContentWarning
                )
            }
        }
    }

    /**
     * Joins the seasonLabel text, the season number, a space, the episodeLabel text and the
     * episode number converted with toInt and left-padded to two digits. For example, season 2 and
     * episode 5 give the season text, 2, a space, the episode text, then 05. Numbers of three or
     * more digits stay as they are, and a null episode number gives an empty string.
     */
    private fun formatEpisodeNumber(episode: VodEpisode, seasonNumber: Int): String {
        return episode.episodeNumber?.let { episodeNumber ->
            "${resources.getString(StringIds.seasonLabel)}$seasonNumber ${resources.getString(StringIds.episodeLabel)}" +
                episodeNumber.toInt().toString().padStart(2, '0')
        } ?: ""
    }

    /**
     * A non-empty ribbon takes precedence, and an empty one counts as absent. A preview without a
     * ribbon shows its release date in the MINI style, and any other episode gets no info state.
     */
    private fun getRibbonInfo(
        episode: VodEpisode
    ): InfoState? = if (episode.ribbon?.isNotEmpty() == true) {
        InfoState(
            episode.ribbon,
            InfoState.Type.RIBBON
        )
    } else if (episode.preview) {
        InfoState(
            dateFormatHelper.formatDateString(episode.releaseDate, ProgramDateFormatter.DateFormatStyle.MINI),
            InfoState.Type.RELEASE_DATE
        )
    } else {
        null
    }

    /**
     * Returns the price only when all five gates pass: the helper reports the episode as
     * subscribable, the price is not blank, it is not purchased, it is not a preview, and some
     * term allows buying the single episode. Failing any gate gives null.
     */
    private fun getPriceText(episode: VodEpisode, isEpisodeSubscribable: Boolean, status: VodStatus?): String? = if (isEpisodeSubscribable &&
        !episode.price.isNullOrBlank() &&
        !status.isPurchased() &&
        !episode.preview &&
        canBuySingleEpisode(episode)
    ) {
        episode.price
    } else {
        null
    }

    /**
     * Yields a fraction, not a percentage: position over runtime in seconds. For example, 900
     * seconds into a 45-minute episode gives 900 / 2700, about 0.33. A zero or negative position,
     * or no subscription, gives null. The result is not clamped, so a position past the runtime
     * gives more than 1, and a runtime of 0 gives Infinity through float division.
     */
    private fun getProgressPercent(
        runtimeInMinutes: Int,
        isSubscriptionAvailable: Boolean,
        positionInSeconds: Long?
    ): Float? = positionInSeconds
        ?.takeIf { it > 0 && isSubscriptionAvailable }
        ?.let { it.toFloat() / (runtimeInMinutes * 60) }
}

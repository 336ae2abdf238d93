/*
 * Decides from a content item's terms catalogs whether VOD content can be subscribed to, which
 * subscription name or campaign applies, and whether the user may watch it. Only catalogs tagged
 * SVOD or AVOD count as subscription catalogs, and the availability, name and active-term lookups
 * all depend on that tag. A term is active only when the provider's current time lies within its
 * published window and its SKU is among the subscriptions stored in the app settings.
 * isSubscribable and the two canWatch methods build on that active-term check. The per-item
 * subscribable checks instead need a term that is not consumption-only, plus the VOD subscription
 * feature flag.
 */
package com.lanvonex.core.component.hub.vod.vodsubscriptions

import flags.FeatureFlag
import app.featureflags.FeatureFlags
import app.ui.TimeProvider
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.AppSettings as AppPrefs
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeason
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.util.DurationUtils

/*
 * Helper class for Vod subscription related methods
 */
class VodSubscriptionHelper(
    private val appPrefs: AppPrefs,
    private val timeProvider: TimeProvider,
    private val featureFlagManager: FeatureFlags
) {

    /*
     * Returns the subscription availability of the given terms catalogs.
     */
    fun getSubscriptionAvailability(termsCatalogs: List<TermsCatalog>?): SubscriptionAvailability {
        // A null catalog list counts as not subscribable and as having no other types.
        val isSubscribable = termsCatalogs?.any { catalog ->
            catalog.vodType == VodType.SVOD || catalog.vodType == VodType.AVOD
        } ?: false

        val hasOtherVodTypes = termsCatalogs?.any { catalog ->
            catalog.vodType != VodType.SVOD && catalog.vodType != VodType.AVOD
        } ?: false

        return when {
            // A catalog whose vodType is null counts as another type, so a list holding an SVOD
            // catalog and an untyped catalog yields SUBSCRIBABLE_AND_OTHER_OPTIONS_AVAILABLE.
            isSubscribable && !hasOtherVodTypes -> SubscriptionAvailability.ONLY_SUBSCRIBABLE

            isSubscribable -> SubscriptionAvailability.SUBSCRIBABLE_AND_OTHER_OPTIONS_AVAILABLE

            else -> SubscriptionAvailability.NOT_SUBSCRIBABLE
        }
    }

    /*
     * Returns the subscription name of the first term of the SVOD catalog,
     * falling back to the first term of the AVOD catalog.
     */
    fun getSubscriptionName(termsCatalogs: List<TermsCatalog>?): String? {
        // Only the first SVOD catalog and its first term are checked. If that name is null, the
        // lookup falls through to AVOD rather than returning null.
        termsCatalogs?.firstOrNull { it.vodType == VodType.SVOD }
            ?.terms?.firstOrNull()?.subscriptionName?.let { return it }

        return termsCatalogs?.firstOrNull { it.vodType == VodType.AVOD }
            ?.terms?.firstOrNull()?.subscriptionName
    }

    fun isSubscribable(termsCatalogs: List<TermsCatalog>?): Boolean {
        // Needs an owned, currently published term as well, so a subscribable catalog the user has
        // not bought returns false. The feature flag is not checked here.
        return getSubscriptionAvailability(termsCatalogs) !=
            SubscriptionAvailability.NOT_SUBSCRIBABLE && findActiveTerm(termsCatalogs) != null
    }

    fun isEpisodeSubscribable(vodEpisode: VodEpisode): Boolean {
        // This check ignores ownership and the published window. It only needs one term with
        // consumptionOnly explicitly false, plus the feature flag.
        return hasTermsInCatalogs(vodEpisode.termsCatalogs) && isSubscriptionFeatureEnabled()
    }

    fun isMovieSubscribable(vodMovie: VodMovie): Boolean {
        return hasTermsInCatalogs(vodMovie.termsCatalog) && isSubscriptionFeatureEnabled()
    }

    fun isSeasonSubscribable(vodSeason: VodSeason): Boolean {
        return hasTermsInCatalogs(vodSeason.termsCatalog) && isSubscriptionFeatureEnabled()
    }

    fun hasSensitiveVodType(termsCatalogs: List<TermsCatalog>?): Boolean {
        // A catalog with a null vodType is not treated as sensitive.
        return termsCatalogs?.any { catalog -> catalog.vodType?.isSensitiveType() == true }
            ?: false
    }

    /*
     * Returns the campaign of the first term of the catalog with the given vod type, if it has a token.
     * @param vodType Type of the catalog to look up.
     */
    fun findCampaign(termsCatalogs: List<TermsCatalog>?, vodType: VodType): Campaign? {
        // Only the first catalog of the given type and its first term are used. A campaign whose
        // token is null is returned as null.
        return termsCatalogs
            ?.firstOrNull { it.vodType == vodType }
            ?.terms?.firstOrNull()?.campaign
            ?.takeIf { it.token != null }
    }

    fun canWatchEpisode(vodEpisode: VodEpisode, status: VodStatus?): Boolean {
        // Content with an active owned subscription is always watchable. Otherwise it needs to be
        // a non-preview item with a status where ordered is exactly true and expired is exactly
        // false, so a null in either field blocks playback.
        if (!isSubscribable(vodEpisode.termsCatalogs) && (
                vodEpisode.preview ||
                    status == null ||
                    status.ordered != true || status.expired != false
                )
        ) {
            return false
        }
        return true
    }

    fun canWatchMovie(vodMovie: VodMovie, status: VodStatus?): Boolean {
        // Uses the same rule as canWatchEpisode, applied to the movie's catalogs.
        if (!isSubscribable(vodMovie.termsCatalog) &&
            (vodMovie.preview || status == null || status.ordered != true || status.expired != false)
        ) {
            return false
        }
        return true
    }

    companion object {
        /*
         * Returns true if termsCatalogs contains Rakuten TV stream (externalStreamId equals "rakuten_tv")
         */
        fun hasRakutenTvStream(termsCatalogs: List<TermsCatalog>?): Boolean {
            // A catalog whose terms list is null counts as having no match.
            return termsCatalogs?.any { catalog ->
                catalog.terms?.any { term ->
                    term.externalStreamId != null &&
                        term.externalStreamId == "rakuten_tv"
                } == true
            } ?: false
        }
    }

    fun hasTermsInCatalogs(termsCatalogs: List<TermsCatalog>?): Boolean {
        // A term whose consumptionOnly is null is not counted; only an explicit false makes the
        // catalog qualify.
        return termsCatalogs?.any { catalog -> hasNonConsumptionOnlyTerm(catalog) } ?: false
    }

    private fun hasNonConsumptionOnlyTerm(termsCatalog: TermsCatalog): Boolean {
        return termsCatalog.terms?.any { term -> term.consumptionOnly == false } ?: false
    }

    /*
     * Returns the first term of an AVOD or SVOD catalog that is within its published window
     * and matches one of the user's already owned subscriptions.
     */
    fun findActiveTerm(termsCatalogs: List<TermsCatalog>?): Term? {
        // The sequence is lazy and stops at the first catalog that yields an active term, so
        // catalog order decides which term is returned. Within a catalog, only its first active
        // term is considered.
        return termsCatalogs?.asSequence()?.mapNotNull { catalog ->
            if (catalog.vodType != VodType.SVOD && catalog.vodType != VodType.AVOD) {
                null
            } else {
                catalog.terms?.firstOrNull { term -> isTermActive(term) }
            }
        }?.firstOrNull()
    }

    private fun isTermActive(term: Term): Boolean {
        return isWithinPublishedWindow(term) && isSubscriptionSkuOwned(term)
    }

    private fun isWithinPublishedWindow(term: Term): Boolean {
        // A missing start or end timestamp makes the term inactive.
        val fromTimestampInSeconds = term.publishedFromTimestampInSeconds ?: return false
        val untilTimestampInSeconds = term.publishedUntilTimestampInSeconds ?: return false

        val nowMillis = timeProvider.now()
        // The timestamps are stored in seconds and compared against milliseconds, so 1,000 s
        // becomes 1,000,000 ms.
        val fromTimestampInMillis = fromTimestampInSeconds * 1000
        val untilTimestampInMillis = untilTimestampInSeconds * 1000

        return DurationUtils.isAtOrAfter(nowMillis, fromTimestampInMillis) &&
            DurationUtils.isAtOrBefore(nowMillis, untilTimestampInMillis)
    }

    private fun isSubscriptionSkuOwned(term: Term): Boolean {
        // Returns false when no subscriptions are stored. The SKU must match exactly.
        return appPrefs.getVodSubscriptions()?.any { it == term.subscriptionSku } == true
    }

    fun isMovieSubscribableForType(vodMovie: VodMovie, vodType: VodType): Boolean {
        // Only the first catalog of the given type is checked, even if later catalogs of that type
        // have qualifying terms.
        val catalogByType = vodMovie.termsCatalog?.find { it.vodType == vodType }
        return catalogByType?.let { hasNonConsumptionOnlyTerm(it) } == true &&
            isSubscriptionFeatureEnabled()
    }

    /**
     * The flag is read on every call, so a change takes effect at the next check.
     */
    fun isSubscriptionFeatureEnabled() =
        featureFlagManager.isFeatureEnabled(FeatureFlag.VOD_SUBSCRIPTION)
}

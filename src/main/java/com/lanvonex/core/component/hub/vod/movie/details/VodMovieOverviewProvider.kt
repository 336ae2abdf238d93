/*
 * Builds the short summary line used as the details overview description. The line is made from
 * the first genre, the year, the formatted runtime and the age rating, and may be followed by a
 * gift-campaign label that carries the TVOD price.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import app.ui.ResourceStrings
import com.lanvonex.core.StringIds
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.util.ProgramDateFormatter

class VodMovieOverviewProvider(
    private val stringProvider: ResourceStrings,
    private val dateFormatHelper: ProgramDateFormatter,
) {

    /**
     * Joins genre, year, runtime and age rating with WIDE_SPACE, for example "Drama   2010
     * PG". Each missing part is skipped.
     */
    fun buildOverviewText(
        vodMovie: VodMovie,
        isGiftCampaign: Boolean,
        priceLabel: String?
    ): String? {
        val sb = StringBuilder()
        vodMovie.genres?.firstOrNull()?.let {
            sb.append(it)
        }
        vodMovie.year?.let {
            // A separator is added only when something precedes it, so the line never starts with
            // spaces.
            if (sb.isNotEmpty()) sb.append(WIDE_SPACE)
            sb.append(it)
        }
        // A runtime of zero or less is treated as missing.
        vodMovie.runtimeInMinutes.let {
            if (it > 0) it else null
        }?.let {
            if (sb.isNotEmpty()) sb.append(WIDE_SPACE)
            sb.append(dateFormatHelper.formatDuration(it.toLong()))
        }
        vodMovie.ageRating?.let {
            if (sb.isNotEmpty()) sb.append(WIDE_SPACE)
            sb.append(it)
        }
        // The gift suffix is added even when sb is empty, so the result can begin with spaces and
        // "|". A null priceLabel suppresses the suffix even for a gift campaign.
        if (isGiftCampaign && priceLabel != null) {
            val giftLabel = stringProvider.getStringWithArgs(StringIds.vod_gift_campaign_label, priceLabel)
            sb.append(WIDE_SPACE)
                .append("|")
                .append(WIDE_SPACE)
                .append(giftLabel)
        }
        // Returns null rather than an empty string when nothing was added.
        return if (sb.isBlank()) null else sb.toString()
    }

    private companion object {
        private const val WIDE_SPACE = "   "
    }
}

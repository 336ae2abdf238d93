package com.lanvonex.core.component.hub.vod

import android.os.Parcelable
import com.lanvonex.core.component.hub.imdb.domain.ImdbRatings
import kotlinx.parcelize.Parcelize

/** The overview tab of a VOD title's details: its texts, languages, qualities and IMDb rating. */
@Parcelize
data class Overview(
    val description: String?,
    val audioLanguages: String?,
    val subtitleLanguages: String?,
    val imdbRating: ImdbRatings?,
    val credits: String? = null,
    val extendedOverview: String? = null,
    val originalQualities: String? = null,
    val isGiftCampaign: Boolean = false,
) : Parcelable

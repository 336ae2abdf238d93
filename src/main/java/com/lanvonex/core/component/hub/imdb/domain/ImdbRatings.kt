package com.lanvonex.core.component.hub.imdb.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An IMDb rating as the details show it: the IMDb logo, the rating against the scale, and the rating alone. */
@Parcelize
data class ImdbRatings(
    val meterUrl: String?,
    val meterText: String,
    val formattedRating: String,
) : Parcelable

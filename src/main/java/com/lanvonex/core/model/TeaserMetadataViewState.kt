package com.lanvonex.core.model

/** The facts line of a teaser: summary, duration, year (-1 unknown), age rating, genre, country. */
data class TeaserMetadataViewState(
    val summaryText: String,
    val durationText: String = "",
    val year: Int = -1,
    val fsk: String = "",
    val genre: String = "",
    val country: String = "",
)

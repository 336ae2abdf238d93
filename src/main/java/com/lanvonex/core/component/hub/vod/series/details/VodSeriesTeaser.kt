/*
 * Maps a series to teaser metadata, using empty text and year -1 for missing values; duration and
 * country always stay empty.
 */
package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodSeries

fun VodSeries.toTeaserMetadata() = TeaserMetadataViewState(
    summaryText = description ?: "",
    durationText = "",
    year = currentSeason?.year ?: -1,
    fsk = ageRating ?: "",
    genre = genres?.firstOrNull() ?: "",
    country = ""
)

/*
 * Holds what a series screen shows: identity, channel and artwork, DalnoVik state and eligibility,
 * and seasons. currentSeason is -1 when the loader finds none.
 */
package com.lanvonex.core.component.hub.series

data class SeriesViewState(
    val seriesId: Int,
    val cid: String,
    val channelLogoUri: String?,
    val title: String?,
    val imageUri: String?,
    val dalnoVikEnabled: Boolean,
    val currentSeason: Int,
    val seasonViewStates: List<SeasonViewState>,
    val channelTitle: String?,
    val dalnoVikEligible: Boolean
)

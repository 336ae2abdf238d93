package com.lanvonex.core.component.hub.vod.movie.details

import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.VodCredit
import com.lanvonex.core.model.programinfo.Person
import labels.StatusLabelState

/** What the details of a VOD movie show: header, status, prices, overview, credits and buttons. */
data class VodMovieDetailsViewState(
    val title: String?,
    val subtitle: String?,
    val credits: List<Person>,
    val overview: Overview,
    val posterUrl: String?,
    val imageStyle: ImageStyle,
    val statusMessage: StatusLabelState?,
    val isPlayable: Boolean,
    val myRating: Float?,
    val herRating: Float?,
    val priceTvod: String?,
    val priceEst: String?,
    val isWatchListVisible: Boolean,
    val isTrailerVisible: Boolean,
    val watchListStatus: Boolean,
    val backgroundUrl: String?,
    val vodBrandUrl: String?,
    val priceLabel: String?,
    val vodCredits: List<VodCredit>?,
    val posterUrlOriginal: String?,
    val isTeaserActive: Boolean,
    val isMovieSubscribable: Boolean,
    val isConsumptionOnly: Boolean,
    val tvodCampaign: Campaign?,
)

package com.lanvonex.core.component.hub.vod.series.details

import android.os.Parcelable
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.VodSeason
import com.lanvonex.core.model.programinfo.Person
import kotlinx.parcelize.Parcelize

/** What the details of a VOD series show: header, seasons, overview, credits and the order buttons. */
@Parcelize
data class VodSeriesDetailsViewState(
    val seriesId: String,
    val title: String?,
    val credits: List<Person>,
    val overview: Overview,
    val imageUrl: String?,
    val uxPilotShowTeaserButton: Boolean,
    val seasons: List<VodSeasonViewState>,
    val uxPilotPurchaseButtonText: String?,
    val uxPilotShowPurchaseButton: Boolean,
    val uxPilotRating: Float?,
    val uxPilotInitialSelectedSeason: Int,
    val uxPilotShowWatchListPurchaseButton: Boolean,
    val currentSeason: VodSeason?,
    val hasTrailer: Boolean,
    val channelLogoUrl: String?,
    val channelName: String?,
    val backgroundImageUrl: String?,
    val showVodSubscriptionButton: Boolean,
    val vodSubscriptionAvailable: Boolean,
    val externalStreamAvailable: Boolean,
    val campaignInfo: Campaign?,
    val isVodSensitive: Boolean,
    /** The brand's colour for the order buttons; the backend sends none, so the theme's stays. */
    val brandColor: Int? = null,
) : Parcelable {
    /** The number of the season shown, which the episode numbers are counted in; -1 without one. */
    val seasonIndex: Int
        get() = currentSeason?.number ?: -1
}

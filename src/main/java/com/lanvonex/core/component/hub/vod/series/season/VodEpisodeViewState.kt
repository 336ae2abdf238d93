/*
 * Row state for an episode with no subscription path, carrying purchase data such as price,
 * campaign and whether one episode can be bought alone, next to display fields.
 * VodEpisodeViewStateMapper never passes orderOptions, so rows it builds keep the empty default.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.core.component.hub.imdb.domain.ImdbRatings
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.TermsCatalog
import contentinfo.InfoState

data class VodEpisodeViewState(
    override val id: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val episodeNumberText: String,
    val releaseDate: String?,
    val price: String?,
    val isPurchasedVod: Boolean,
    val isUpcomingVodEpisode: Boolean,
    val vodContentInfo: InfoState?,
    val orderOptions: List<OrderOptionViewState> = emptyList(),
    val termsCatalog: List<TermsCatalog>? = emptyList(),
    val progressPercent: Float?,
    val isWatchable: Boolean,
    val isHighlighted: Boolean,
    val isLocked: Boolean,
    val showOnlyOwnedContentWarning: Boolean,
    val campaign: Campaign?,
    val canBuySingleEpisode: Boolean,
    val shouldCheckDeviceSecurity: Boolean,
    val imdbRatings: ImdbRatings?
) : EpisodeViewState(id)

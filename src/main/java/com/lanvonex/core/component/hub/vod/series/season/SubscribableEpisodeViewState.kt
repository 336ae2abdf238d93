/*
 * Row state for an episode whose terms allow a subscription path. VodEpisodeViewStateMapper builds
 * it for every availability except NOT_SUBSCRIBABLE, and it carries no price, purchase or campaign
 * data.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.core.model.TermsCatalog
import contentinfo.InfoState

data class SubscribableEpisodeViewState(
    override val id: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val episodeNumberText: String,
    val vodContentInfo: InfoState?,
    val isWatchableViaSubscription: Boolean,
    val termsCatalog: List<TermsCatalog>?,
    val progressPercent: Float?,
    val isHighlighted: Boolean,
    val isLocked: Boolean,
    val showOnlyOwnedContentWarning: Boolean
) : EpisodeViewState(id)

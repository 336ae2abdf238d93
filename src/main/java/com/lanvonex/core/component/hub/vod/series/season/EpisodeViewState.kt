/*
 * Sealed base for one row in a season's episode list, identified only by its id.
 */
package com.lanvonex.core.component.hub.vod.series.season

sealed class EpisodeViewState(open val id: String)

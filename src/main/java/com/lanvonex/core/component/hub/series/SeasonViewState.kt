package com.lanvonex.core.component.hub.series

/** One season tab of a series page; season -1 holds the episodes of no known season. */
data class SeasonViewState(val seasonNumber: Int, val title: String)

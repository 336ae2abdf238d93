package com.lanvonex.core.component.hub.series

/** One episode row of a series page: the program, its texts, and its recording if it has one. */
data class EpisodeViewState(
    val id: Long,
    val programId: Long,
    val cid: String,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val recordingIdOrNull: Long?,
    val isHighlighted: Boolean,
    val isLive: Boolean,
)

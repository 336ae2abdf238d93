package com.lanvonex.core.component.hub.series

import app.collection.teaser.RecordingViewStateData
import com.lanvonex.core.views.live.LiveInterval

/**
 * One episode row of a series page: the program, its texts and images, its air time, and its
 * recording if it has one ([id] the cloud recording, [recordingIdOrNull] a local one). [action] is
 * what a tap on the row does.
 */
data class EpisodeViewState(
    val id: Long?,
    val programId: Long,
    val cid: String,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val thumbnail: String?,
    val thumbnailFallback: String?,
    val liveInterval: LiveInterval?,
    val nonLiveProgress: Float?,
    val recordingParams: RecordingViewStateData,
    val recordingIdOrNull: Long?,
    val isHighlighted: Boolean,
    val isLive: Boolean,
    val action: EpisodeAction,
)

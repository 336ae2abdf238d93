package com.lanvonex.core.model

import com.lanvonex.core.component.hub.series.EpisodeViewState

/** The bottom sheet of an episode of a series page; [trackingReferenceLabel] names the screen it was opened on. */
data class EpisodeBottomSheetData(
    val episodeViewState: EpisodeViewState,
    val trackingReferenceLabel: String,
) : BottomSheetData() {
    override val channelLogo: String?
        get() = null
    override val title: String
        get() = episodeViewState.title.orEmpty()
    override val episodeTitle: String?
        get() = episodeViewState.subtitle
}

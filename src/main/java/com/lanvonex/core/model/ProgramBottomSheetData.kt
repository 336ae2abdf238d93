package com.lanvonex.core.model

import app.collection.teaser.ProgramTeaser

/** The bottom sheet of a program teaser; [trackingReferenceLabel] names the screen it was opened on. */
data class ProgramBottomSheetData(
    val programTeaser: ProgramTeaser,
    val trackingReferenceLabel: String,
) : BottomSheetData() {
    override val channelLogo: String?
        get() = programTeaser.channelLogoUrl
    override val title: String
        get() = programTeaser.title.orEmpty()
    override val episodeTitle: String?
        get() = programTeaser.text
}

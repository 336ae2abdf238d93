package com.lanvonex.core.model

import app.collection.teaser.EditorialPageTeaser

/** The bottom sheet of an editorial page teaser: its title and subtitle, no channel logo. */
data class EditorialBottomSheetData(
    val editorialPageTeaser: EditorialPageTeaser,
) : BottomSheetData() {
    override val channelLogo: String?
        get() = null
    override val title: String
        get() = editorialPageTeaser.title.orEmpty()
    override val episodeTitle: String?
        get() = editorialPageTeaser.subtitle
}

package com.lanvonex.core.model

/** What the bottom sheet of a teaser shows in its header. */
abstract class BottomSheetData {
    abstract val channelLogo: String?
    abstract val title: String
    abstract val episodeTitle: String?
}

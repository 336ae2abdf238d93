package com.lanvonex.core.component.hub.teaser.collection

/**
 * Header of a teaser collection: its title, its id, the hub page its "more" link opens (none:
 * the collection's own content) and the header icon (-1: none).
 */
data class TeaserInfo(
    val title: String,
    val collectionId: String,
    val pageId: String?,
    val iconResId: Int,
)

package com.lanvonex.core.component.hub.item

/** A lane of teasers from one teaser collection; [genre] is the teasers' orientation. */
data class CarouselViewState(
    val collectionId: String,
    val genre: Int,
    val perPage: Int,
    val hideDescription: Boolean,
) : HubItemViewState() {
    override val id: String
        get() = collectionId
}

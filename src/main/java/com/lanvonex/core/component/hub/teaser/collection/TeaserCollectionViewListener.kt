package com.lanvonex.core.component.hub.teaser.collection

/** The hub that holds a teaser collection's lane: told when the lane has nothing to show, to take it out. */
interface TeaserCollectionViewListener {
    fun removeTeaserCollection(teaserCollectionView: TeaserCollectionView)
}

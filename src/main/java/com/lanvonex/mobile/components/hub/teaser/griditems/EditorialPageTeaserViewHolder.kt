package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import app.collection.teaser.EditorialPageTeaser
import app.tracking.teaser.TrackingObjectProvider
import hub.teaser.list.TeaserWidth

/**
 * An editorial page teaser in a grid: a tap opens the page through the listener.
 */
class EditorialPageTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider
) : DefaultTeaserViewHolder(parent, teaserWidth, collectionTrackingProvider) {

    fun bind(teaser: EditorialPageTeaser) {
        super.bind(teaser)
        itemView.setOnClickListener { listener?.onEditorialPageTeaserClick(teaser) }
    }
}

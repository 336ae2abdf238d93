/*
 * Shows an editorial collection teaser with the default holder's image and texts, then makes a tap
 * run the teaser's action target.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import app.collection.teaser.EditorialCollectionTeaser
import app.tracking.teaser.TrackingObjectProvider
import hub.teaser.list.TeaserWidth

/**
 * An editorial collection teaser in a grid: a tap runs the teaser's action.
 */
class EditorialCollectionTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider
) : DefaultTeaserViewHolder(parent, teaserWidth, collectionTrackingProvider) {

    fun bind(teaser: EditorialCollectionTeaser) {
        super.bind(teaser)
        // Must follow super.bind, so this listener replaces any listener the default binding
        // installed.
        itemView.setOnClickListener { listener?.onAction(teaser.action.target, currentTrackingObject) }
    }
}

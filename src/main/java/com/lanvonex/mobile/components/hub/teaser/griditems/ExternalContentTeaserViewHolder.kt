package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import app.collection.teaser.ExternalContentTeaser
import app.tracking.teaser.TrackingObjectProvider
import hub.teaser.list.TeaserWidth

/**
 * A teaser of content offered in another app: image and texts; a tap runs the teaser's action.
 */
class ExternalContentTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider
) : DefaultTeaserViewHolder(parent, TeaserWidth.DEFAULT, collectionTrackingProvider) {

    fun bind(teaser: ExternalContentTeaser) {
        super.bind(teaser)
        itemView.setOnClickListener { listener?.onAction(teaser.action.target, currentTrackingObject) }
    }
}

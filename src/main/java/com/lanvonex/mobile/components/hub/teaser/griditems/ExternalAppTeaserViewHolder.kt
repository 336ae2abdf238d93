package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import app.collection.teaser.ExternalAppTeaser
import app.tracking.teaser.TrackingObjectProvider
import hub.teaser.list.TeaserWidth

/**
 * A teaser of another app: its icon and name; a tap runs the teaser's action (open the app).
 */
class ExternalAppTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider
) : DefaultTeaserViewHolder(parent, TeaserWidth.DEFAULT, collectionTrackingProvider) {

    fun bind(teaser: ExternalAppTeaser) {
        super.bind(teaser)
        itemView.setOnClickListener { listener?.onAction(teaser.action.target, currentTrackingObject) }
    }
}

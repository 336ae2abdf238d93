package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.ExternalAppTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds

/**
 * A teaser of another app: its icon and name; a tap runs the teaser's action (open the app).
 */
class ExternalAppTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val titleView: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.teaserSubtitle)

    override fun bind() {
        itemView.setOnClickListener(null)
    }

    fun bind(teaser: ExternalAppTeaser) {
        imageView.setImageURI(teaser.imageUrl)
        titleView.text = teaser.title
        subtitleView.text = teaser.subtitle
        itemView.setOnClickListener { listener?.onAction(teaser.action.target, currentTrackingObject) }
    }
}

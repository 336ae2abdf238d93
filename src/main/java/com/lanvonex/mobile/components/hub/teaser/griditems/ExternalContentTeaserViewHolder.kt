package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.ExternalContentTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds

/**
 * A teaser of content offered in another app: image and texts; a tap runs the teaser's action.
 */
class ExternalContentTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val titleView: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.teaserSubtitle)

    override fun bind() {
        itemView.setOnClickListener(null)
    }

    fun bind(teaser: ExternalContentTeaser) {
        imageView.setImageURI(teaser.imageUrl)
        titleView.text = teaser.title
        subtitleView.text = teaser.subtitle
        itemView.setOnClickListener { listener?.onAction(teaser.action.target, currentTrackingObject) }
    }
}

package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.EditorialCollectionTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import hub.teaser.list.TeaserWidth

/**
 * An editorial collection teaser in a grid: a tap runs the teaser's action.
 */
class EditorialCollectionTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val titleView: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.teaserSubtitle)

    init {
        if (teaserWidth == TeaserWidth.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun bind() {
        itemView.setOnClickListener(null)
    }

    fun bind(teaser: EditorialCollectionTeaser) {
        imageView.setImageURI(teaser.imageUrl)
        titleView.text = teaser.title
        subtitleView.text = teaser.subtitle
        itemView.setOnClickListener { listener?.onAction(teaser.action.target, currentTrackingObject) }
    }
}

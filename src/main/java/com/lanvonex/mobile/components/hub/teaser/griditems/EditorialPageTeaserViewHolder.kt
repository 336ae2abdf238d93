package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.EditorialPageTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import hub.teaser.list.TeaserWidth

/**
 * An editorial page teaser in a grid: a tap opens the page through the listener.
 */
class EditorialPageTeaserViewHolder(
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

    fun bind(teaser: EditorialPageTeaser) {
        imageView.setImageURI(teaser.imageUrl)
        titleView.text = teaser.title
        subtitleView.text = teaser.subtitle
        itemView.setOnClickListener { listener?.onEditorialPageTeaserClick(teaser) }
    }
}

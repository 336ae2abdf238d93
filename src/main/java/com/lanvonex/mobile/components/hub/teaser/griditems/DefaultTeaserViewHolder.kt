package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.RecordingTeaser
import app.collection.teaser.TeaserModel
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import hub.teaser.list.TeaserWidth

/**
 * Shows any teaser that has no holder of its own: image, title and subtitle; a tap runs the main action
 * of a local recording's teaser (it plays the recording), else does nothing.
 */
open class DefaultTeaserViewHolder(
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

    fun bind(teaser: TeaserModel) {
        imageView.setImageURI(teaser.imageUrl)
        titleView.text = teaser.title
        subtitleView.text = teaser.subtitle
        (teaser as? RecordingTeaser)?.actionState?.mainAction?.let { action ->
            itemView.setOnClickListener { listener?.onAction(action, currentTrackingObject) }
        }
    }
}

/*
 * Shows a VOD series teaser in a grid cell: the poster and provider logo load from their URLs, the
 * title and subtitle are set, and a tap forwards the teaser's main action with the current
 * tracking object. The no-argument bind removes the tap listener.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.VodSeriesTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import hub.teaser.list.TeaserWidth

/**
 * A VOD series teaser in a grid: poster, provider logo and texts; a tap runs the main action (the series details).
 */
class VodSeriesTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val logoView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserLogo)
    private val titleView: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.teaserSubtitle)

    init {
        // MATCH_PARENT makes the cell span its parent's width; any other width keeps the layout's
        // own width.
        if (teaserWidth == TeaserWidth.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun bind() {
        itemView.setOnClickListener(null)
    }

    fun bind(teaser: VodSeriesTeaser) {
        imageView.setImageURI(teaser.imageUrl)
        logoView.setImageURI(teaser.logoUrl)
        titleView.text = teaser.title
        subtitleView.text = teaser.subtitle
        itemView.setOnClickListener {
            // mainAction is read at tap time, and a null action makes the tap do nothing.
            teaser.actionsViewState.mainAction?.let { listener?.onAction(it, currentTrackingObject) }
        }
    }
}

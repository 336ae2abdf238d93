/*
 * Binds a series teaser into a grid card with a title, a logo, a background image and a fixed
 * series label. The teaser's details decide whether the label is visible. A click anywhere on the
 * item forwards the action target to the listener.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.SeriesTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import hub.teaser.list.TeaserWidth
import com.lanvonex.core.StringIds

class SeriesTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val titleView: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val logoView: SimpleDraweeView = itemView.findViewById(ViewIds.seriesLogo)
    private val backgroundView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.seriesLabel)

    init {
        // Only MATCH_PARENT overrides the inflated width; itemView must already have layout
        // params.
        if (teaserWidth == TeaserWidth.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Nothing is started in the typed bind, so there is nothing to release here.
     */
    override fun bind() {}

    fun bind(seriesTeaser: SeriesTeaser) {
        titleView.text = seriesTeaser.title
        logoView.setImageURI(seriesTeaser.logoUrl)
        backgroundView.setImageURI(seriesTeaser.imageUrl)
        bindSubtitle(seriesTeaser.details.showLabel)
        itemView.setOnClickListener {
            // The target and tracking object are read at click time from the captured teaser.
            listener?.onAction(seriesTeaser.action.target, currentTrackingObject)
        }
    }

    private fun bindSubtitle(withText: Boolean) {
        subtitleView.setText(StringIds.seriesTeaserLabel)
        // INVISIBLE rather than GONE keeps the label's space, so cards with and without the label
        // keep the same layout height.
        subtitleView.visibility = if (withText) View.VISIBLE else View.INVISIBLE
    }
}

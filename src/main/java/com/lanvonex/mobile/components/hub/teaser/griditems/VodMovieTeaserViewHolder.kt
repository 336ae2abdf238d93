package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.VodMovieTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import hub.teaser.list.TeaserWidth

/**
 * A VOD movie teaser in a grid: poster, provider logo, texts, its status label as the badge and the part watched.
 * A tap runs the main action; the action button (shown when the movie can be played) runs it too.
 */
class VodMovieTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val logoView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserLogo)
    private val titleView: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.teaserSubtitle)
    private val badgeView: TextView = itemView.findViewById(ViewIds.teaserBadge)
    private val progressView: ProgressBar = itemView.findViewById(ViewIds.vodProgress)
    private val actionButton: View = itemView.findViewById(ViewIds.vodActionButton)

    init {
        if (teaserWidth == TeaserWidth.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun bind() {
        itemView.setOnClickListener(null)
        actionButton.setOnClickListener(null)
    }

    fun bind(teaser: VodMovieTeaser) {
        imageView.setImageURI(teaser.imageUrl)
        logoView.setImageURI(teaser.logoUrl)
        titleView.text = teaser.title
        subtitleView.text = teaser.subtitle
        badgeView.text = teaser.statusLabel?.text
        badgeView.isVisible = teaser.statusLabel?.text != null
        // progress is the watched fraction of progressView.max; null hides the bar
        progressView.isVisible = teaser.progress != null
        teaser.progress?.let { progressView.progress = (it * progressView.max).toInt() }
        val actions = teaser.actionsViewState
        itemView.setOnClickListener { actions.mainAction?.let { listener?.onAction(it, currentTrackingObject) } }
        actionButton.isVisible = actions.playable
        actionButton.setOnClickListener { actions.mainAction?.let { listener?.onAction(it, currentTrackingObject) } }
    }
}

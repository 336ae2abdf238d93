/*
 * Binds a VOD episode teaser into a grid card with a title, a subtitle, a thumbnail, a logo,
 * optional watch progress and optional info text. A playing state swaps the content container for
 * the action button. Views are bound as plain View through the bindView delegate and cast to their
 * concrete types by getters on each access. The typed bind sets the content first and the click
 * listeners last.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.collection.action.CollectionItemViewHolder
import app.collection.action.PlayVodEpisode
import app.collection.state.ActionsViewState
import contentinfo.InfoState
import app.collection.teaser.VodEpisodeTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindView as bindViewHolderView
import com.lanvonex.core.ViewIds
import hub.teaser.list.TeaserWidth

class VodEpisodeTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    /**
     * These delegates are typed as View; the getters below do the casts, so a layout view of the
     * wrong type fails with ClassCastException on first access, not at construction.
     */
    private val imageView by bindViewHolderView<View>(ViewIds.teaserLogo)
    private val titleView by bindViewHolderView<View>(ViewIds.vodTitle)
    private val subtitleView by bindViewHolderView<View>(ViewIds.vodSubtitle)
    private val thumbnailView by bindViewHolderView<View>(ViewIds.vodThumbnail)
    private val actionButtonView by bindViewHolderView<View>(ViewIds.vodActionButton)
    private val detailsView by bindViewHolderView<View>(ViewIds.vodDetails)
    private val progressBar by bindViewHolderView<View>(ViewIds.vodProgress)
    private val containerView by bindViewHolderView<View>(ViewIds.teaserContentContainer)

    private val subtitle: TextView get() = subtitleView as TextView
    private val title: TextView get() = titleView as TextView
    private val actionButton: TextView get() = actionButtonView as TextView
    private val image: SimpleDraweeView get() = imageView as SimpleDraweeView
    private val details: TextView get() = detailsView as TextView
    private val progress: ProgressBar get() = progressBar as ProgressBar
    private val container: FrameLayout get() = containerView as FrameLayout
    private val thumbnail: SimpleDraweeView get() = thumbnailView as SimpleDraweeView

    init {
        // Only MATCH_PARENT overrides the inflated width; itemView must already have layout
        // params.
        if (teaserWidth == TeaserWidth.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun bind(vodEpisodeTeaser: VodEpisodeTeaser) {
        title.text = vodEpisodeTeaser.title
        subtitle.text = vodEpisodeTeaser.subtitle
        thumbnail.setImageURI(vodEpisodeTeaser.imageUrl)
        bindProgress(vodEpisodeTeaser.progress)
        bindImage(vodEpisodeTeaser.logoUrl)
        bindDetails(vodEpisodeTeaser.info)
        bindPlayingState(vodEpisodeTeaser.isPlaying)
        // Listeners are reassigned on every bind, so a recycled holder never keeps an earlier
        // teaser's actions.
        bindActions(vodEpisodeTeaser.actions)
    }

    /**
     * A click on the whole item always triggers the secondary action. The action button gets the
     * primary action only when that is a PlayVodEpisode; otherwise its listener is cleared.
     */
    private fun bindActions(actionsViewState: ActionsViewState) {
        itemView.setOnClickListener {
            actionsViewState.secondaryAction?.let { listener?.onAction(it, currentTrackingObject) }
        }
        if (actionsViewState.mainAction is PlayVodEpisode) {
            actionButton.setOnClickListener {
                listener?.onAction(actionsViewState.mainAction, currentTrackingObject)
            }
        } else {
            // Clearing the listener stops a recycled button from still firing a previous teaser's
            // play action.
            actionButton.setOnClickListener(null)
        }
    }

    private fun bindPlayingState(isPlaying: Boolean) {
        // Playing hides the content container and shows the action button; not playing reverses
        // both.
        container.isVisible = !isPlaying
        actionButton.isVisible = isPlaying
    }

    private fun bindImage(imageUrl: String) {
        image.setImageURI(imageUrl)
    }

    private fun bindProgress(current: Float?) {
        if (current == null) {
            progress.isVisible = false
        } else {
            // The progress is a fraction of max, truncated by toInt: 0.25 with max 100 gives 25,
            // and 0.999 gives 99.
            progress.progress = (current * progress.max).toInt()
            progress.isVisible = true
        }
    }

    private fun bindDetails(info: InfoState?) {
        details.text = info?.text
        // A null info clears the text and hides the view, so no stale details remain after
        // rebinding.
        details.isVisible = info != null
    }

    /**
     * The typed bind starts nothing that needs stopping, so this override is empty.
     */
    override fun bind() {}
}

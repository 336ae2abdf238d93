/*
 * Binds an episode teaser: image, title, subtitle, progress bar, optional badge logo, info text
 * and two click targets. bind pushes each field through a small helper, and the private getters
 * only return views found at construction. The whole card dispatches the details action. The
 * action button dispatches the main action only when that action is a PlayVodEpisode. Both go to
 * the collection item listener with this holder's tracking object.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindView as bindViewHolderView
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import app.collection.action.PlayVodEpisode
import contentinfo.InfoState
import app.collection.teaser.VodEpisodeTeaser
import app.tracking.teaser.TrackingObjectProvider
import app.collection.state.ActionsViewState

class VodEpisodeViewHolder(
    parent: ViewGroup,
    collectionTrackingProvider: TrackingObjectProvider
) : BaseTeaserViewHolder(parent, ResourceIds.vodEpisodeTeaserLayout, collectionTrackingProvider) {

    private val actionButton: TextView = itemView.findViewById(ViewIds.actionButton)
    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.image)
    private val titleView: TextView = itemView.findViewById(ViewIds.title)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.subtitle)
    private val infoView: TextView = itemView.findViewById(ViewIds.infoText)
    private val progressBar: ProgressBar = itemView.findViewById(ViewIds.progressBar)
    private val badgeImage: SimpleDraweeView = itemView.findViewById(ViewIds.episodeLogo)
    private val infoContainer: View = itemView.findViewById(ViewIds.overlay)

    /**
     * bind starts no updates here, so there is nothing to stop.
     */
    override fun unbind() {
    }

    private fun getTitleView(): TextView = titleView

    private fun getSubtitleView(): TextView = subtitleView

    private fun getImageView(): SimpleDraweeView = imageView

    private fun getInfoContainer(): View = infoContainer

    private fun getBadgeImage(): SimpleDraweeView = badgeImage

    private fun getActionButton(): TextView = actionButton

    private fun getProgressBar(): ProgressBar = progressBar

    private fun getInfoView(): TextView = infoView

    fun bind(vodEpisodeTeaser: VodEpisodeTeaser) {
        getImageView().setImageURI(vodEpisodeTeaser.imageUrl)
        getTitleView().text = vodEpisodeTeaser.title
        getSubtitleView().text = vodEpisodeTeaser.subtitle
        // isPlaying is passed as the locked flag.
        bindLockState(vodEpisodeTeaser.isPlaying)
        bindProgress(vodEpisodeTeaser.progress)
        bindBadgeImage(vodEpisodeTeaser.logoUrl)
        bindInfo(vodEpisodeTeaser.info)
        bindClicks(vodEpisodeTeaser.actions)
    }

    private fun bindClicks(actionsViewState: ActionsViewState) {
        // The item click is always set; it does nothing when there is no details action or no
        // listener.
        itemView.setOnClickListener {
            onItemClick(this, actionsViewState, it)
        }
        if (actionsViewState.mainAction is PlayVodEpisode) {
            getActionButton().setOnClickListener {
                onActionClick(this, actionsViewState, it)
            }
        } else {
            // Cleared so a reused holder keeps no listener from a previous teaser whose main
            // action was playable.
            getActionButton().setOnClickListener(null)
        }
    }

    /**
     * The two views are mutually exclusive: true shows only the action button, false only the info
     * container.
     */
    private fun bindLockState(locked: Boolean) {
        getInfoContainer().isVisible = !locked
        getActionButton().isVisible = locked
    }

    private fun bindBadgeImage(url: String?) {
        // An empty URL hides the badge; a null URL also skips loading.
        getBadgeImage().isVisible = !url.isNullOrEmpty()
        url?.also {
            getBadgeImage().setImageURI(it)
        }
    }

    private fun bindProgress(progress: Float?) = with(getProgressBar()) {
        if (progress != null) {
            // progress is a fraction of max. With max 100, a value of 0.25 gives 25, and because
            // toInt truncates, 0.999 gives 99.
            this.progress = (progress.times(max)).toInt()
            visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's layout space, so the card does not shift between teasers
            // with and without progress.
            visibility = View.INVISIBLE
        }
    }

    private fun bindInfo(infoState: InfoState?) {
        getInfoView().text = infoState?.text
        // The view is hidden for null, empty or whitespace-only text but still takes its space.
        getInfoView().isInvisible = infoState?.text.isNullOrBlank()
    }

    companion object {
        private fun onItemClick(viewHolder: VodEpisodeViewHolder, actionsViewState: ActionsViewState, view: View) {
            actionsViewState.detailsAction?.let { viewHolder.getCollectionItemListener()?.onAction(it, viewHolder.getTrackingObject()) }
        }

        private fun onActionClick(viewHolder: VodEpisodeViewHolder, actionsViewState: ActionsViewState, view: View) {
            actionsViewState.mainAction?.let { viewHolder.getCollectionItemListener()?.onAction(it, viewHolder.getTrackingObject()) }
        }
    }
}

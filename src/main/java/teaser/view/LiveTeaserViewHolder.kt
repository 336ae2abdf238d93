/*
 * Binds a plain teaser model into a collection item view, showing only the title, the subtitle and
 * a thumbnail whose default URL is the teaser image. The thumbnail container, the progress bar and
 * the badge are hidden, and this holder sets no click listener. The no-argument bind stops the
 * thumbnail updates that bind(teaserModel) starts through bindThumb.
 */
package teaser.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.tracking.teaser.TrackingObjectProvider
import app.collection.teaser.TeaserModel
import com.lanvonex.core.ViewIds
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveThumbImageView

class LiveTeaserViewHolder(parent: View, collectionTrackingProvider: TrackingObjectProvider) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val titleText: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleText: TextView = itemView.findViewById(ViewIds.teaserSubtitle)
    private val thumbImage: LiveThumbImageView = itemView.findViewById(ViewIds.teaserThumb)
    private val thumbContainer: FrameLayout = itemView.findViewById(ViewIds.teaserThumbContainer)
    private val progressBar: LiveProgressBarView = itemView.findViewById(ViewIds.teaserProgressBar)
    private val badgeText: TextView = itemView.findViewById(ViewIds.teaserBadge)

    private fun bindThumb(teaserModel: TeaserModel) {
        // Only the default URL is set here, so this holder leaves the presenter's other settings
        // unchanged.
        thumbImage.liveThumbImageViewPresenter.defaultThumbUrl = teaserModel.imageUrl
        thumbImage.startUpdates()
    }

    override fun bind() {
        thumbImage.stopUpdates()
    }

    fun bind(teaserModel: TeaserModel) {
        titleText.text = teaserModel.title
        subtitleText.text = teaserModel.subtitle
        bindThumb(teaserModel)
        thumbContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        badgeText.visibility = View.GONE
    }
}

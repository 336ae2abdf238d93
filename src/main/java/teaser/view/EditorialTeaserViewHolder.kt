/*
 * Binds an editorial page teaser into a collection item view: title and subtitle text, a thumbnail
 * given the teaser image as its default URL, and two click targets. bind(editorialPageTeaser)
 * starts thumbnail updates through bindThumb, and the no-argument bind stops them. Tapping the
 * whole item forwards the teaser's action target with the current tracking object. Tapping the
 * action text reports the teaser itself.
 */
package teaser.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.tracking.teaser.TrackingObjectProvider
import app.collection.teaser.EditorialPageTeaser
import com.lanvonex.core.ViewIds
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveThumbImageView

class EditorialTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val titleText: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleText: TextView = itemView.findViewById(ViewIds.teaserSubtitle)
    private val thumbImage: LiveThumbImageView = itemView.findViewById(ViewIds.teaserThumb)
    private val thumbContainer: FrameLayout = itemView.findViewById(ViewIds.teaserThumbContainer)
    private val progressBar: LiveProgressBarView = itemView.findViewById(ViewIds.teaserProgressBar)
    private val actionText: TextView = itemView.findViewById(ViewIds.teaserBadge)

    private fun bindThumb(editorialPageTeaser: EditorialPageTeaser) {
        thumbImage.liveThumbImageViewPresenter.defaultThumbUrl = editorialPageTeaser.imageUrl
        thumbImage.startUpdates()
    }

    override fun bind() {
        thumbImage.stopUpdates()
    }

    fun bind(editorialPageTeaser: EditorialPageTeaser) {
        titleText.text = editorialPageTeaser.title
        subtitleText.text = editorialPageTeaser.subtitle
        bindThumb(editorialPageTeaser)
        thumbContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        itemView.setOnClickListener {
            // listener is nullable, so if no listener is attached, the tap does nothing.
            listener?.onAction(editorialPageTeaser.action.target, currentTrackingObject)
        }
        actionText.visibility = View.VISIBLE
        actionText.setOnClickListener {
            listener?.onEditorialPageTeaserClick(editorialPageTeaser)
        }
    }
}

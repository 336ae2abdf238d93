/*
 * Binds a series teaser into a collection item view: the title, a poster from the teaser image,
 * the logo URL loaded into the view held as backgroundImage, and a fixed series label. A tap
 * forwards the teaser's action target and the current tracking object to the listener, if one is
 * attached. The no-argument bind does no work here.
 */
package teaser.view

import android.view.View
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.tracking.teaser.TrackingObjectProvider
import app.collection.teaser.SeriesTeaser
import com.lanvonex.core.StringIds as ContextStrings
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds

class SeriesTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val titleText: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val posterImage: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val backgroundImage: SimpleDraweeView = itemView.findViewById(ViewIds.teaserLogo)
    private val labelText: TextView = itemView.findViewById(ViewIds.teaserLabel)

    private fun bindLabel(showLabel: Boolean) {
        labelText.setText(ContextStrings.seriesTeaserLabel)
        // INVISIBLE, unlike GONE, keeps the label's space reserved in the layout while it is
        // hidden.
        labelText.visibility = if (showLabel) View.VISIBLE else View.INVISIBLE
    }

    override fun bind() {
        // nothing to do
    }

    fun bind(seriesTeaser: SeriesTeaser) {
        titleText.text = seriesTeaser.title
        posterImage.setImageURI(seriesTeaser.imageUrl)
        backgroundImage.setImageURI(seriesTeaser.logoUrl)
        bindLabel(seriesTeaser.details.showLabel)
        itemView.setOnClickListener {
            listener?.onAction(seriesTeaser.action.target, currentTrackingObject)
        }
    }
}

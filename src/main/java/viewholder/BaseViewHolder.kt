package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tracking.teaser.TrackingObjectFactory
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionViewListener

/**
 * A lane of the hub list (carousel, marquee ...). The hub's adapter hands it the hub's tracking factory and the
 * listener that takes empty lanes out; [unbind] releases what bind took when the row is recycled.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var trackingObjectFactory: TrackingObjectFactory? = null
    var teaserCollectionViewListener: TeaserCollectionViewListener? = null

    fun tracker(): TrackingObjectFactory? = trackingObjectFactory

    fun collectionViewListener(): TeaserCollectionViewListener? = teaserCollectionViewListener

    open fun unbind() {}
}

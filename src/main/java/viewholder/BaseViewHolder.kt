package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.collection.action.CollectionItemListener
import app.tracking.teaser.TrackingObjectFactory
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionViewListener

/**
 * A lane of the hub list (carousel, marquee ...). The hub's adapter hands it the hub's tracking factory, the
 * listener that takes empty lanes out and the one its teasers' taps go to; [unbind] releases what bind took when the row is recycled.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var trackingObjectFactory: TrackingObjectFactory? = null
    var teaserCollectionViewListener: TeaserCollectionViewListener? = null
    var collectionItemListener: CollectionItemListener? = null

    fun tracker(): TrackingObjectFactory? = trackingObjectFactory

    fun collectionViewListener(): TeaserCollectionViewListener? = teaserCollectionViewListener

    /** Where taps on the lane's teasers go. */
    fun teaserListener(): CollectionItemListener? = collectionItemListener

    open fun unbind() {}
}

/*
 * Base RecyclerView holder for collection items. It holds an optional listener and finds the
 * tracking object for the position it is bound to.
 */
package app.collection.action

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.tracking.Tracking

abstract class CollectionItemViewHolder(itemView: View, collectionTrackingProvider: TrackingObjectProvider) :
    RecyclerView.ViewHolder(itemView) {
    var listener: CollectionItemListener? = null
    abstract fun bind()

    private val trackingProvider: TrackingObjectProvider = collectionTrackingProvider

    /**
     * Recomputed on every read from bindingAdapterPosition, which is NO_POSITION (-1) when the
     * holder is not bound.
     */
    val currentTrackingObject: Tracking.TrackingObject
        get() = trackingProvider.getTrackingObject(bindingAdapterPosition)
}

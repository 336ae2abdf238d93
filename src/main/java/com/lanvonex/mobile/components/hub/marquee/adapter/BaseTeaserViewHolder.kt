package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.collection.action.CollectionItemListener
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.tracking.Tracking
import extensions.inflate

/**
 * A marquee page: inflates [layout] into the pager, forwards its taps to the marquee's [listener] and tracks them as
 * the teaser at its position in the collection; [unbind] stops what bind started.
 */
abstract class BaseTeaserViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int,
    private val collectionTrackingProvider: TrackingObjectProvider,
) : RecyclerView.ViewHolder(parent.inflate(layout)) {
    var listener: CollectionItemListener? = null

    fun getCollectionItemListener(): CollectionItemListener? = listener

    fun getTrackingObject(): Tracking.TrackingObject = collectionTrackingProvider.getTrackingObject(bindingAdapterPosition)

    abstract fun unbind()
}

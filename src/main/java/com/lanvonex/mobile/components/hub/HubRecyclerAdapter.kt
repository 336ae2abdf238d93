package com.lanvonex.mobile.components.hub

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracking.teaser.TrackingObjectFactory
import com.lanvonex.core.component.hub.HubAdapter
import com.lanvonex.core.tracking.TileLayout
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.core.component.hub.item.AdViewState
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionViewListener
import com.lanvonex.mobile.components.hub.carousel.CarouselViewHolder
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder
import viewholder.BaseViewHolder
import views.ForgotPasswordStepView

/**
 * The hub page's rows (lanes made by [hubItemViewHolderFactory]). Each lane gets the hub's tracking objects
 * ([setHubActions]), where its teasers' taps go ([setRecordingActionListener]), where "more" and hub links go
 * ([setVOdActionsListener]), who keeps the marquee's page ([setEditorialActionsListener]) and who takes empty lanes out
 * ([setTeaserCollectionViewListener]). The carousels share one pool of teaser views; [updateLayout] rebinds every lane
 * (after a change of screen width).
 */
class HubRecyclerAdapter(private val hubItemViewHolderFactory: HubItemViewHolderFactory) : HubAdapter<BaseViewHolder>() {
    override val allowedViewStateClasses: List<Class<out HubItemViewState>> = hubItemViewHolderFactory.viewStateClasses

    private val teaserViewPool = RecyclerView.RecycledViewPool()
    private var trackingObjectFactory: TrackingObjectFactory? = null
    private var teaserListener: MarqueeViewHolder.MarqueeListener? = null
    private var carouselListener: CarouselViewHolder.CarouselListener? = null
    private var pageSelectedListener: MarqueeViewHolder.PageSelectedListener? = null
    private var teaserCollectionViewListener: TeaserCollectionViewListener? = null

    /** The hub builds the lanes' tracking objects. */
    fun setHubActions(hub: ForgotPasswordStepView) {
        trackingObjectFactory = object : TrackingObjectFactory {
            override fun createTrackingObject(label: String?, tileLayout: TileLayout) =
                hub.createCollectionTrackingObject(label.orEmpty(), tileLayout)

            override fun createInteractionTrackingObject(label: String?, tileLayout: TileLayout, trackingData: InteractionTrackingData) =
                hub.createInteractionTrackingObject(label.orEmpty(), tileLayout, trackingData)
        }
    }

    fun setRecordingActionListener(listener: MarqueeViewHolder.MarqueeListener) {
        teaserListener = listener
    }

    fun setVOdActionsListener(listener: CarouselViewHolder.CarouselListener) {
        carouselListener = listener
    }

    fun setEditorialActionsListener(listener: MarqueeViewHolder.PageSelectedListener) {
        pageSelectedListener = listener
    }

    fun setTeaserCollectionViewListener(listener: TeaserCollectionViewListener) {
        teaserCollectionViewListener = listener
    }

    fun updateLayout() = notifyDataSetChanged()

    override fun getItemViewType(position: Int): Int = hubItemViewHolderFactory.viewType(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = hubItemViewHolderFactory.create(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A carousel bound again in place drops its old presenter first; a marquee keeps its own while its id stays.
        if (holder is CarouselViewHolder) holder.unbind()
        holder.trackingObjectFactory = trackingObjectFactory
        holder.collectionItemListener = teaserListener
        holder.teaserCollectionViewListener = teaserCollectionViewListener
        when (val viewState = getItem(position)) {
            is CarouselViewState -> carouselListener?.let {
                (holder as CarouselViewHolder).bind(viewState, it, teaserViewPool, maxVisibleItems(holder))
            }
            is MarqueeViewState -> teaserListener?.let {
                (holder as MarqueeViewHolder).setPageSelectedListener(pageSelectedListener)
                holder.bind(viewState, MARQUEE_START_PAGE, it)
            }
            is AdViewState -> (holder as AdViewHolder).bind(viewState)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) = holder.unbind()

    /** How many teasers fit across the screen. */
    private fun maxVisibleItems(holder: BaseViewHolder) =
        (holder.itemView.resources.configuration.screenWidthDp / TEASER_WIDTH_DP).coerceAtLeast(1)

    private companion object {
        /** The first real page: the marquee puts two mirror pages before it. */
        const val MARQUEE_START_PAGE = 2
        const val TEASER_WIDTH_DP = 160
    }
}

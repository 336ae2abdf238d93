package com.lanvonex.mobile.components.hub

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collection.action.Action
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ProgramTeaser
import app.tracking.teaser.TrackingObjectFactory
import com.lanvonex.core.component.hub.HubActions
import com.lanvonex.core.component.hub.HubAdapter
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.tracking.TileLayout
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionViewListener
import com.lanvonex.mobile.components.hub.carousel.CarouselViewHolder
import com.lanvonex.mobile.components.hub.marquee.MarqueeView
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder
import viewholder.BaseViewHolder
import views.ForgotPasswordStepView

/**
 * The hub page's rows (lanes made by [hubItemViewHolderFactory]). Each lane gets the hub's tracking objects
 * ([setHubActions]), where its recording buttons go ([setRecordingActionListener]), where "more" and hub links go
 * ([setVOdActionsListener]), who opens editorial pages ([setEditorialActionsListener]) and who runs teaser actions and takes
 * empty lanes out ([setTeaserCollectionViewListener]). The carousels share one pool of teaser views; [updateLayout] rebinds every lane
 * (after a change of screen width).
 */
class HubRecyclerAdapter(private val hubItemViewHolderFactory: HubItemViewHolderFactory) : HubAdapter<BaseViewHolder>() {
    override val allowedViewStateClasses: List<Class<out HubItemViewState>> = hubItemViewHolderFactory.viewStateClasses

    private val teaserViewPool = RecyclerView.RecycledViewPool()
    private var trackingObjectFactory: TrackingObjectFactory? = null
    private var recordingListener: MarqueeView.Listener? = null
    private var carouselListener: CarouselViewHolder.CarouselListener? = null
    private var hubActions: HubActions? = null

    /** Where every lane's teaser taps go: actions to the collection listener, recording buttons and editorial pages to the hub. */
    private val teaserListener = object : MarqueeViewHolder.MarqueeListener {
        override fun onAction(action: Action, trackingObject: Tracking.TrackingObject) {
            teaserCollectionViewListener?.onTeaserActionClicked(action, trackingObject)
        }

        override fun onRecordingStateChanged(programTeaser: ProgramTeaser, recordingViewState: RecordingButtonState) {
            recordingListener?.onRecordingButtonClicked(programTeaser, recordingViewState)
        }

        override fun onRecordingStateChangedAt(programTeaser: ProgramTeaser, recordingViewState: RecordingButtonState, adapterPosition: Int) {
            recordingListener?.onRecordingButtonClickedAt(programTeaser, recordingViewState, adapterPosition)
        }

        override fun onEditorialPageTeaserClick(editorialPageTeaser: EditorialPageTeaser) {
            hubActions?.onEditorialPageTeaserClicked(editorialPageTeaser)
        }
    }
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

    fun setRecordingActionListener(listener: MarqueeView.Listener) {
        recordingListener = listener
    }

    fun setVOdActionsListener(listener: CarouselViewHolder.CarouselListener) {
        carouselListener = listener
    }

    fun setEditorialActionsListener(listener: HubActions) {
        hubActions = listener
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
            is MarqueeViewState -> (holder as MarqueeViewHolder).bind(viewState, MARQUEE_START_PAGE, teaserListener)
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

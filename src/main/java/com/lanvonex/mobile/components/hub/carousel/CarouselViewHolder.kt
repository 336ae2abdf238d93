/*
 * Shows one horizontal carousel lane of a hub page. bind creates a teaser-collection presenter for
 * the lane's collection id and a TeaserListAdapter that uses the shared view pool, then attaches
 * this holder as the presenter's view. The presenter calls back into showTitle, showTeasers and
 * showEmptyState, and clicks come back through openHubPage and openHubContent, which pass a
 * tracking object to the CarouselListener. unbind detaches the presenter and drops the adapter and
 * listener, so callbacks after it reach nobody. Paging runs through the scroll listener that
 * setupScrollListener installs, which asks the presenter to load further pages.
 */
package com.lanvonex.mobile.components.hub.carousel

import javax.inject.Provider
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.DimenIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenter
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenterFactory
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionView
import com.lanvonex.core.tracking.TileLayout
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.SpacingItemDecoration
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import com.lanvonex.mobile.components.hub.CarouselScrollListener
import hub.teaser.list.TeaserListAdapter
import recordings.hub.HubOptions
import recordings.hub.HubOptions as RecordingsHubOptions
import app.collection.teaser.TeaserModel
import tracking.interaction.InteractionTrackingFactory
import viewholder.BaseViewHolder

class CarouselViewHolder(
    itemView: View,
    private val liveProgressProvider: Provider<LiveProgressTimeViewPresenter>,
    private val recordingStatusProvider: Provider<RecordingStatusLiveIconViewPresenter>,
    private val teaserCollectionFactory: TeaserCollectionPresenterFactory,
) : BaseViewHolder(itemView),
    TeaserCollectionView,
    TrackingObjectProvider {

    /**
     * Set on each bind and cleared on unbind; every use is a safe call, so while unbound these
     * members turn calls into no-ops.
     */
    private var collectionPresenter: TeaserCollectionPresenter? = null
    private var carouselListener: CarouselListener? = null
    private var adapter: TeaserListAdapter? = null
    private var scrollListener: CarouselScrollListener? = null

    private val recyclerView: RecyclerView = itemView.findViewById(ViewIds.carouselRecyclerView)
    private val titleView: TextView = itemView.findViewById(ViewIds.carouselTitle)
    private val moreButton: View = itemView.findViewById(ViewIds.carouselMoreButton)

    /**
     * Tags every tracking object this holder creates, for both clicks and interactions.
     */
    val trackingType: TileLayout = TileLayout.CAROUSEL

    /**
     * Resolved on first read, which happens in init.
     */
    private val itemSpacing: Int by lazy {
        itemView.resources.getDimensionPixelSize(DimenIds.carouselItemSpacing)
    }

    init {
        // Added once per holder in init, because each addItemDecoration call adds another
        // decoration, so repeating it on every rebind would stack the spacing.
        recyclerView.addItemDecoration(SpacingItemDecoration(itemSpacing, true))
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * These presenter callbacks do nothing in a carousel lane.
     */
    override fun selectSubNavigation(subNavigationId: String) {}
    override fun applyLayout(layout: Int, columns: Int) {}
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun notifyListener() {
        collectionViewListener()?.removeTeaserCollection(this)
    }

    /**
     * Falls back to an empty id while no presenter is bound.
     */
    override val collectionId: String
        get() = collectionPresenter?.getCollectionId() ?: ""

    /**
     * Recomputed on each read, so a click is tagged with the current collection id; gives
     * Tracking.DEFAULT when tracker() returns null.
     */
    private val trackingObject: Tracking.TrackingObject
        get() = tracker()?.createTrackingObject(collectionId, trackingType) ?: Tracking.DEFAULT

    override fun getTrackingObject(position: Int): Tracking.TrackingObject {
        // With no adapter bound, the interaction data is built from an empty list.
        val items = adapter?.currentList.orEmpty()
        val data = InteractionTrackingFactory.buildTrackingData(collectionId, position, items)
        return tracker()?.createInteractionTrackingObject(
            collectionId,
            trackingType,
            data
        ) ?: Tracking.DEFAULT
    }

    override fun showTitle(title: String, subTitleResId: Int) {
        titleView.text = title
        // The click handler is set each time the presenter shows a title, and it routes to the
        // presenter currently bound.
        moreButton.setOnClickListener(::onMoreClick)
    }

    override fun openHubPage(hubPage: HubPageData) {
        carouselListener?.onPageClicked(hubPage, trackingObject)
    }

    override fun openHubContent(hubContent: HubContent) {
        carouselListener?.onContentClicked(hubContent, trackingObject)
    }

    fun bind(
        carouselViewState: CarouselViewState,
        listener: CarouselListener,
        viewPool: RecyclerView.RecycledViewPool,
        maxVisibleItems: Int
    ) {
        carouselListener = listener
        // Each bind builds a new presenter for the lane's collection.
        collectionPresenter = teaserCollectionFactory.createPresenter(
            teaserCollectionId = carouselViewState.collectionId,
            orientation = carouselViewState.genre,
            teaserInfos = true
        )
        adapter = TeaserListAdapter(this, liveProgressProvider, recordingStatusProvider, maxVisibleItems).apply { setListener(teaserListener()) }
        // The shared pool lets lanes reuse each other's teaser views.
        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.adapter = adapter
        // The presenter is attached last, so its first callbacks find the adapter and listener
        // already in place.
        collectionPresenter?.attachView(this)
    }

    override fun unbind() {
        // The presenter is detached before the reference is dropped, so it stops calling back into
        // this holder.
        collectionPresenter?.detachView()
        collectionPresenter = null
        adapter?.setListener(null)
        adapter = null
        titleView.text = ""
        carouselListener = null
    }

    override fun firstVisibleItemPosition(): Int {
        // Gives NO_POSITION unless the layout manager is the LinearLayoutManager set in init.
        return (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
    }

    override fun setupScrollListener(firstVisibleCarouselItemPosition: Int) {
        // The previous listener is removed first, so calling setup again never leaves two paging
        // listeners on the list.
        scrollListener?.let(recyclerView::removeOnScrollListener)
        scrollListener = CarouselScrollListener(lookahead = 8, firstVisibleCarouselItemPosition) {
            // After unbind the presenter is null, so scrolling loads nothing.
            collectionPresenter?.loadPageAt(it)
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    override fun showOptions(optionsViewState: HubOptions) {
    }

    override fun showHubOptions(hubOptions: RecordingsHubOptions) {
    }

    private fun onMoreClick(view: View) {
        collectionPresenter?.openTeaserContent()
    }

    /**
     * A lane that sat at offset 0 is moved back to the first item after new data arrives; a lane
     * the user had scrolled keeps its place.
     */
    private fun scrollToStart(wasScrolled: Boolean, holder: CarouselViewHolder) {
        if (!wasScrolled) {
            holder.recyclerView.smoothScrollToPosition(0)
        }
    }

    /**
     * Receives the lane's clicks, each with the tracking object computed at click time.
     */
    interface CarouselListener {

        fun onPageClicked(hubPage: HubPageData, trackingObject: Tracking.TrackingObject)

        fun onContentClicked(hubContent: HubContent, trackingObject: Tracking.TrackingObject)
    }

    /** An empty lane keeps its title only: its list (of a fixed height) takes no room. */
    override fun showEmptyState() {
        recyclerView.visibility = View.GONE
    }

    override fun showTeasers(teasers: List<TeaserModel>) {
        // Undoes the GONE set by showEmptyState when teasers arrive again.
        recyclerView.visibility = View.VISIBLE
        // The offset is read before submitList, because applying the diff can change it; for
        // example, 0 leads to a scroll to start, and 240 leaves the list where it is.
        val wasScrolled = recyclerView.computeHorizontalScrollOffset() != 0
        // The commit callback runs only once the new list has been applied.
        adapter?.submitList(teasers) {
            scrollToStart(wasScrolled, this)
        }
    }
}

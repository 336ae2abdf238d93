/*
 * Shows a ViewPager2 carousel of teasers inside a hub list item and keeps one MarqueePresenter
 * attached while the same marquee id stays bound. bind creates a new presenter only when none
 * exists or the id has changed. In that case it detaches the old presenter and replaces the
 * page-change callback, which writes each selected page into presenter.position and passes it,
 * with the page id, to an optional PageSelectedListener. The holder attaches itself as the
 * presenter's MarqueeView. unbind clears the presenter and all listeners, so bind must run again
 * before the holder is reused.
 */
package com.lanvonex.mobile.components.hub.marquee

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.collection.action.CollectionItemListener
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.DimenIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.item.MarqueeViewState
import app.collection.teaser.TeaserModel
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TileLayout
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import com.lanvonex.mobile.components.hub.marquee.presenter.MarqueePresenter
import com.lanvonex.mobile.components.hub.marquee.presenter.MarqueePresenterFactory
import com.lanvonex.mobile.components.hub.marquee.adapter.MarqueeAdapter
import carousel.MarqueePageChangeListener
import pagetransformer.MarqueePageTransformer
import tracking.interaction.InteractionTrackingFactory
import viewholder.BaseViewHolder as HubItemViewHolder
import javax.inject.Provider

class MarqueeViewHolder(
    itemView: View,
    liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimeViewPresenter>,
    recordingStatusLiveIconViewPresenterProvider: Provider<RecordingStatusLiveIconViewPresenter>,
    private val marqueePresenterFactory: MarqueePresenterFactory
) : HubItemViewHolder(itemView), MarqueeView, TrackingObjectProvider {

    val viewPager: ViewPager2 = itemView.findViewById(ViewIds.marqueeViewPager)
    private val container: RelativeLayout = itemView.findViewById(ViewIds.marqueeContainer)

    /**
     * The last orientation applied by applyOrientation; bind compares against it to decide whether
     * the layout needs redoing.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Null before the first bind and after unbind, and while it is null getPageId returns an empty
     * id.
     */
    private var presenter: MarqueePresenter? = null
    /**
     * Built once per holder and kept across binds; only its list and listener change.
     */
    private val adapter: MarqueeAdapter = MarqueeAdapter(
        liveProgressTimeViewPresenterProvider,
        recordingStatusLiveIconViewPresenterProvider,
        this
    )
    private var marqueeListener: MarqueeListener? = null
    /**
     * Assigned only in registerPageCallback, which bind runs when it creates a presenter, so
     * reading it before the first bind throws.
     */
    private lateinit var viewPager2PageClickListener: MarqueePageChangeListener
    private var pageSelectedListener: PageSelectedListener? = null

    init {
        viewPager.adapter = adapter
    }

    private fun registerPageCallback() {
        // Lets the change listener jump to a page with no animation.
        val pPageSetter = { pageIndex: Int ->
            viewPager.setCurrentItem(pageIndex, false)
        }
        // Keeps presenter.position in step with the pager, so later orientation changes reselect
        // the page the user last reached.
        val pPageSelectedCallback: (Int) -> Unit = { pageIndex: Int ->
            presenter?.position = pageIndex
            pageSelectedListener?.onPageSelected(getPageId(), pageIndex)
        }
        viewPager2PageClickListener = MarqueePageChangeListener(this, pPageSetter, pPageSelectedCallback)
        viewPager.registerOnPageChangeCallback(viewPager2PageClickListener)
    }

    /**
     * A marqueeHeight of 0 falls back to WRAP_CONTENT; any other value fixes the container height.
     * The stored page is then reselected, animated.
     */
    private fun applyOrientation(orientation: Int) {
        this.orientation = orientation
        val height = itemView.resources.getDimensionPixelSize(DimenIds.marqueeHeight)

        if (height != 0) {
            container.layoutParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                height
            )
        } else {
            container.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        presenter?.let {
            selectPage(it.position, true)
        }
    }

    fun bind(
        marqueeViewState: MarqueeViewState,
        startIndex: Int,
        listener: MarqueeListener
    ) {
        val pOrientation = itemView.resources.configuration.orientation
        marqueeListener = listener

        // Rebinding with the same id keeps the current presenter and its position; for example,
        // startIndex 3 is ignored if the user is already on page 5.
        if (presenter == null || presenter?.id != marqueeViewState.id) {
            // The old callback writes into the presenter, so it is removed together with the old
            // presenter.
            presenter?.let {
                it.detach()
                viewPager.unregisterOnPageChangeCallback(viewPager2PageClickListener)
            }
            presenter = marqueePresenterFactory.create()
                .apply {
                    id = marqueeViewState.id
                    subId = marqueeViewState.subId
                    position = startIndex
                }
            adapter.listener = marqueeListener

            registerPageCallback()
            // This runs before attach, so the page selection it posts uses startIndex.
            applyOrientation(pOrientation)
            presenter?.attach(this)
        }
        // Covers a configuration change when the presenter was kept; a fresh presenter has already
        // applied the orientation above.
        if (pOrientation != orientation) {
            applyOrientation(pOrientation)
        }
    }

    override fun unbind() {
        presenter?.detach()
        presenter = null

        adapter.listener = null
        pageSelectedListener = null
        // Called after presenter is nulled, so any callback that fires later only reaches nulls.
        viewPager.unregisterOnPageChangeCallback(viewPager2PageClickListener)
        marqueeListener = null
    }

    override fun selectPage(pageIndex: Int, animated: Boolean) {
        // Posting defers the jump until the pager's queued work has run, so it can be called
        // during bind.
        viewPager.post { viewPager.setCurrentItem(pageIndex, animated) }
    }

    override fun setTeasers(teasers: List<TeaserModel>) {
        // The pager settings below are set again on every teaser update; offscreenPageLimit 1
        // keeps one neighbour on each side laid out so the transformer can show it.
        adapter.submitList(teasers)
        viewPager.clipChildren = false
        viewPager.clipToPadding = false
        viewPager.offscreenPageLimit = 1
        viewPager.setPageTransformer(MarqueePageTransformer())
    }

    override fun getPageId(): String = presenter?.id ?: ""

    fun setPageSelectedListener(listener: PageSelectedListener?) {
        this.pageSelectedListener = listener
    }

    fun getPageSelectedListener() = pageSelectedListener

    /**
     * Tracking data comes from the adapter's current list at that position; without a tracker the
     * result is Tracking.NONE.
     */
    override fun getTrackingObject(position: Int): Tracking.TrackingObject {
        val trackingData: InteractionTrackingData =
            InteractionTrackingFactory.buildTrackingData(
                getPageId(),
                position,
                adapter.currentList
            )
        return tracker()?.createInteractionTrackingObject(
            getPageId(),
            TileLayout.MARQUEE,
            trackingData
        ) ?: Tracking.NONE
    }

    interface PageSelectedListener {
        fun onPageSelected(parentId: String, pageIndex: Int)
    }

    /**
     * Reads the pager directly, so it may be ahead of presenter.position while a posted selectPage
     * is still waiting.
     */
    override fun getCurrentPosition() = viewPager.currentItem

    interface MarqueeListener : CollectionItemListener
}

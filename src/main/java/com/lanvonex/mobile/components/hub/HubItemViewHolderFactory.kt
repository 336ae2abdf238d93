/*
 * Maps each hub row's view state to a RecyclerView view type and builds the view holder for that
 * type. The adapter calls viewType for a row's state, RecyclerView hands that int back to create,
 * and create looks the class up in viewStateClasses again, so the order of that list is the only
 * link between the two calls. Carousel and marquee holders inflate a layout and share the
 * live-progress and recording-icon presenter providers, while ad holders get the ad loader
 * provider.
 */
package com.lanvonex.mobile.components.hub

import android.view.ViewGroup
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.component.hub.item.AdViewState
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenterFactory
import com.lanvonex.core.provider.AdManagerAdLoader
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import com.lanvonex.mobile.components.hub.carousel.CarouselViewHolder
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder
import com.lanvonex.mobile.components.hub.marquee.presenter.MarqueePresenterFactory
import extensions.inflate
import viewholder.BaseViewHolder
import javax.inject.Provider

/** Makes the hub list's lanes: a carousel per teaser collection, a marquee per paged banner, an ad row per ad. */
class HubItemViewHolderFactory(
    private val liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimeViewPresenter>,
    private val recordingStatusLiveIconViewPresenterProvider: Provider<RecordingStatusLiveIconViewPresenter>,
    private val teaserCollectionPresenterFactory: TeaserCollectionPresenterFactory,
    private val marqueePresenterFactory: MarqueePresenterFactory,
    private val adLoaderProvider: Provider<AdManagerAdLoader>,
) {
    /** The rows it can show; a row's view type is its index here. */
    val viewStateClasses: List<Class<out HubItemViewState>> = listOf(CarouselViewState::class.java, MarqueeViewState::class.java, AdViewState::class.java)

    /**
     * Matches the exact runtime class by equality, so a listed state gives its index (a
     * MarqueeViewState gives 1) and any other class, a subclass included, gives -1.
     */
    fun viewType(viewState: HubItemViewState): Int = viewStateClasses.indexOf(viewState.javaClass)

    /**
     * viewType must be one this factory returned; indexing the list throws for anything outside 0
     * to 2, and index 1, MarqueeViewState, is the one that falls to the else branch.
     */
    fun create(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewStateClasses[viewType]) {
        CarouselViewState::class.java -> CarouselViewHolder(parent.inflate(ResourceIds.hubCarouselLayout), liveProgressTimeViewPresenterProvider,
            recordingStatusLiveIconViewPresenterProvider, teaserCollectionPresenterFactory)
        // Only the ad row builds its view in code from the parent; the other two inflate a layout
        // resource.
        AdViewState::class.java -> AdViewHolder(parent, adLoaderProvider)
        else -> MarqueeViewHolder(parent.inflate(ResourceIds.hubMarqueeLayout), liveProgressTimeViewPresenterProvider,
            recordingStatusLiveIconViewPresenterProvider, marqueePresenterFactory)
    }
}

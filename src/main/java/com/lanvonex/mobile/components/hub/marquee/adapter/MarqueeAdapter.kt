package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.collection.action.CollectionItemListener
import app.collection.teaser.ProgramTeaser
import app.collection.teaser.TeaserModel
import app.collection.teaser.VodEpisodeTeaser
import app.collection.teaser.VodMovieTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import javax.inject.Provider

/**
 * The marquee's pages: a program, a VOD episode or a movie teaser each (other teasers are not shown in a marquee and
 * get an empty page). Taps go to [listener]; a page is unbound when it is recycled.
 */
class MarqueeAdapter(
    private val liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimeViewPresenter>,
    private val recordingStatusLiveIconViewPresenterProvider: Provider<RecordingStatusLiveIconViewPresenter>,
    private val trackingObjectProvider: TrackingObjectProvider,
) : ListAdapter<TeaserModel, BaseTeaserViewHolder>(diff) {
    var listener: CollectionItemListener? = null

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ProgramTeaser -> PROGRAM
        is VodEpisodeTeaser -> VOD_EPISODE
        else -> VOD_MOVIE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTeaserViewHolder = when (viewType) {
        PROGRAM -> ProgramTeaserViewHolder(parent, liveProgressTimeViewPresenterProvider.get(),
            recordingStatusLiveIconViewPresenterProvider.get(), trackingObjectProvider)
        VOD_EPISODE -> VodEpisodeViewHolder(parent, trackingObjectProvider)
        else -> VodMovieViewHolder(parent, trackingObjectProvider)
    }

    override fun onBindViewHolder(holder: BaseTeaserViewHolder, position: Int) {
        holder.listener = listener
        when (val teaser = getItem(position)) {
            is ProgramTeaser -> (holder as ProgramTeaserViewHolder).bind(teaser)
            is VodEpisodeTeaser -> (holder as VodEpisodeViewHolder).bind(teaser)
            is VodMovieTeaser -> (holder as VodMovieViewHolder).bind(teaser)
            else -> Unit
        }
    }

    override fun onViewRecycled(holder: BaseTeaserViewHolder) {
        holder.unbind()
        holder.listener = null
    }

    private companion object {
        const val PROGRAM = 0
        const val VOD_EPISODE = 1
        const val VOD_MOVIE = 2

        // The marquee repeats teasers at its ends, so equal teasers are still distinct pages: only identity is the same item.
        val diff = object : DiffUtil.ItemCallback<TeaserModel>() {
            override fun areItemsTheSame(oldItem: TeaserModel, newItem: TeaserModel) = oldItem === newItem

            override fun areContentsTheSame(oldItem: TeaserModel, newItem: TeaserModel) = oldItem == newItem
        }
    }
}

/*
 * Shows a season's episode rows, diffed by program id, and handles long-press selection of
 * recorded episodes. Each bind takes three inputs. The highlight comes from the provider set
 * through setRecordingProvider, the overlay from the loading flag, and whether an episode is
 * upcoming from the clock. A long press toggles the id in the adapter's own SelectedRecordings. It
 * then hands the listener a provider built on the ids selected at that moment.
 */
package com.lanvonex.core.component.hub.series

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import episode.EpisodeViewHolder
import javax.inject.Provider
import recordings.hub.HubEvent
import recordings.hub.RecordingSelectionProvider
import recordings.hub.RecordingsHub
import recordings.hub.SelectedRecordings

/**
 * The episode rows of a season page. A long press on a recorded episode selects it (or unselects it);
 * selected rows are shown highlighted. While loading, every row is covered by its overlay.
 */
class SeriesEpisodeAdapter : ListAdapter<EpisodeViewState, EpisodeViewHolder>(DIFF), TrackingObjectProvider {
    /**
     * Both presenter providers must be set before the first row is created, because
     * onCreateViewHolder dereferences them with !! and throws otherwise.
     */
    private var liveProgressProvider: Provider<LiveProgressTimeViewPresenter>? = null
    private var recordingStatusProvider: Provider<RecordingStatusLiveIconViewPresenter>? = null
    private var episodeListener: EpisodeListener? = null
    private var recordingListener: RecordingsHub.HubListener? = null
    private var recordingProvider: RecordingSelectionProvider? = null
    private val selection = SelectedRecordings()
    private var loading = false

    fun setLiveProgressProvider(provider: Provider<LiveProgressTimeViewPresenter>) { liveProgressProvider = provider }

    fun setRecordingStatusProvider(provider: Provider<RecordingStatusLiveIconViewPresenter>) { recordingStatusProvider = provider }

    fun setEpisodeListener(listener: EpisodeListener?) { episodeListener = listener }

    fun setRecordingListener(listener: RecordingsHub.HubListener?) { recordingListener = listener }

    /**
     * Rebinds every row so the highlights follow the new provider's selection.
     */
    fun setRecordingProvider(provider: RecordingSelectionProvider) {
        recordingProvider = provider
        notifyItemRangeChanged(0, itemCount)
    }

    fun setLoading(isLoading: Boolean) {
        // Returning when the flag is unchanged avoids rebinding every row for nothing.
        if (loading == isLoading) return
        loading = isLoading
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getTrackingObject(index: Int): Tracking.TrackingObject =
        (episodeListener as? TrackingObjectProvider)?.getTrackingObject(index) ?: Tracking.Screen.SERIES_SEASON

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EpisodeViewHolder(parent, liveProgressProvider!!.get(), recordingStatusProvider!!.get(), this)

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = getItem(position)
        val selected = recordingProvider?.isSelected(episode.id) == true
        // A row without a live interval counts as starting at 0, so it is never upcoming; a start
        // one hour ahead of now gives true.
        val upcoming = (episode.liveInterval?.startTimeMs ?: 0L) > System.currentTimeMillis()
        holder.setListener(episodeListener)
        holder.bind(if (selected) episode.copy(isHighlighted = true) else episode, loading, upcoming)
        // Only rows with a cloud recording id consume the press. For them toggleSelection returns
        // Unit, so let gives non-null and the listener answers true; a null id answers false.
        holder.itemView.setOnLongClickListener { episode.id?.let { toggleSelection(it) } != null }
    }

    override fun onViewRecycled(holder: EpisodeViewHolder) = holder.recycle()

    private fun toggleSelection(recordingId: Long) {
        selection.toggleRecording(recordingId)
        // The ids are read once after the toggle, and both answers of the provider below come from
        // them.
        val ids = selection.getSelectedIds()
        recordingListener?.onRecordingProviderSelected(object : RecordingSelectionProvider {
            override fun isSelected(recordingId: Long?) = recordingId in ids
            override fun getSelectedCount() = ids.size
        })
        // When the last selected recording is unselected, the listener first gets the empty
        // provider and then SELECTION_CLEARED.
        if (ids.isEmpty()) recordingListener?.onRecordingAction(HubEvent.HubActions.SELECTION_CLEARED)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<EpisodeViewState>() {
            // Rows are matched by program id. Data-class equality compares every field, so any
            // change rebinds the row.
            override fun areItemsTheSame(oldItem: EpisodeViewState, newItem: EpisodeViewState) = oldItem.programId == newItem.programId
            override fun areContentsTheSame(oldItem: EpisodeViewState, newItem: EpisodeViewState) = oldItem == newItem
        }
    }
}

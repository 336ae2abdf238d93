/*
 * Defines the diff rule shared by the teaser list adapters and an abstract adapter base that holds
 * injected presenter providers, image and date helpers, and selection state. Setting filter or
 * isSelectionEnabled redraws every row. A recycled holder is reset and loses its listener.
 */
package hub.teaser.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.collection.action.CollectionItemListener
import app.collection.action.CollectionItemViewHolder
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import recordings.hub.RecordingSelectionProvider
import app.collection.teaser.TeaserModel
import javax.inject.Provider

abstract class BaseTeaserListAdapter : ListAdapter<TeaserModel, CollectionItemViewHolder>(DIFF_CALLBACK) {
    lateinit var liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimeViewPresenter>

    lateinit var recordingStatusLiveIconPresenterProvider: Provider<RecordingStatusLiveIconViewPresenter>

    lateinit var itemTracker: ImageUrlFactory

    lateinit var timeFormatter: ProgramDateFormatter

    var listener: CollectionItemListener? = null

    var filter: RecordingSelectionProvider? = null
        set(filter) {
            field = filter
            // Forces a full rebind because the list items themselves did not change, so DiffUtil
            // alone would find nothing to update.
            notifyDataSetChanged()
        }

    var isSelectionEnabled: Boolean = false
        set(enableEditing) {
            field = enableEditing
            notifyDataSetChanged()
        }

    override fun onViewRecycled(holder: CollectionItemViewHolder) {
        super.onViewRecycled(holder)
        holder.bind()
        // Dropping the listener stops a holder in the recycled pool from calling back into the
        // screen until it is bound again.
        holder.listener = null
    }

    companion object {
        /**
         * Exposes the private callback so adapters that do not extend this class can diff teasers
         * the same way.
         */
        val diffCallback: DiffUtil.ItemCallback<TeaserModel>
            get() = DIFF_CALLBACK

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TeaserModel> = object : DiffUtil.ItemCallback<TeaserModel>() {

            override fun areItemsTheSame(oldItem: TeaserModel, newItem: TeaserModel): Boolean {
                // Identity is the id alone. An item that keeps its id while its fields change is
                // treated as changed in place, not removed and re-inserted.
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: TeaserModel, newItem: TeaserModel): Boolean {
                // Content equality relies on TeaserModel's equals, so any field that equals
                // compares triggers a rebind when it differs.
                return oldItem == newItem
            }
        }
    }
}

/*
 * Lists a season's episodes with DiffUtil, which matches rows by episode id and rebinds a row when
 * its state differs by equals. Each bound row shows the number, title and description for both
 * kinds of view state. A row is selected when its state is highlighted, and clicks go to a
 * listener set from outside. Only VOD episodes that carry a price show the price button.
 * positionOf finds a row by episode id and returns -1 when none matches.
 */
package episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.SubscribableEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState

/**
 * The episode rows of one season: number, title and description, and for an episode sold on its own its
 * price as an order button. A click on the row asks to play it.
 */
class EpisodeAdapter : ListAdapter<EpisodeViewState, EpisodeAdapter.ViewHolder>(DIFF) {
    /**
     * When this is null, clicks are dropped. The listener is read at click time, so a listener set
     * later also reaches rows that are already bound.
     */
    private var listener: EpisodeListener? = null

    fun setListener(listener: EpisodeListener?) {
        this.listener = listener
    }

    /** The row of the episode with this id, or -1. */
    fun positionOf(episodeId: String): Int = currentList.indexOfFirst { it.id == episodeId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vod_series_episode, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Selection mirrors isHighlighted for both state kinds. Any other EpisodeViewState is
        // never selected.
        holder.itemView.isSelected = item is VodEpisodeViewState && item.isHighlighted ||
            item is SubscribableEpisodeViewState && item.isHighlighted
        // Row clicks from this adapter always pass true as the second argument.
        holder.itemView.setOnClickListener { listener?.onEpisodeClicked(item, true) }
        when (item) {
            is VodEpisodeViewState -> holder.bind(item.episodeNumberText, item.title, item.description)
            is SubscribableEpisodeViewState -> holder.bind(item.episodeNumberText, item.title, item.description)
        }
        // Example: a SubscribableEpisodeViewState gives null here, so its button is GONE. A VOD
        // state whose price is null also hides the button.
        val price = (item as? VodEpisodeViewState)?.price
        holder.price.visibility = if (price != null) View.VISIBLE else View.GONE
        holder.price.text = price
        // A GONE view receives no clicks, so this runs only for a visible button, and the button
        // is visible only for a VodEpisodeViewState with a price.
        holder.price.setOnClickListener { listener?.onVodEpisodeClicked(item as VodEpisodeViewState) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val number: TextView = view.findViewById(R.id.vodSeriesEpisodeNumber)
        private val title: TextView = view.findViewById(R.id.vodSeriesEpisodeTitle)
        private val description: TextView = view.findViewById(R.id.vodSeriesEpisodeDescription)
        /**
         * Public so that onBindViewHolder can set the button's visibility, text and click
         * listener.
         */
        val price: Button = view.findViewById(R.id.vodSeriesEpisodePrice)

        fun bind(numberText: String, titleText: String?, descriptionText: String?) {
            number.text = numberText
            title.text = titleText
            description.text = descriptionText
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<EpisodeViewState>() {
            // The same id means the same row. For such rows, equals then decides whether the row
            // is rebound.
            override fun areItemsTheSame(oldItem: EpisodeViewState, newItem: EpisodeViewState) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: EpisodeViewState, newItem: EpisodeViewState) = oldItem == newItem
        }
    }
}

/*
 * Shows MediaItem2 entries as radio buttons in a RecyclerView and reports the adapter position of
 * a tapped button to the callback passed in. Updates are diffed by id for identity and by equality
 * for content. Each view holder sets its click listener once at creation, while bind only updates
 * the label and checked state. The listener therefore reads the holder's current position at click
 * time instead of capturing an item.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.core.R
import media.item.MediaItem2

class MediaItemAdapter(private val onMediaItemClickListener: (Int) -> Unit) :
  ListAdapter<MediaItem2, MediaItemAdapter.MediaItemViewHolder>(DIFF_CALLBACK) {

  companion object {
    private val DIFF_CALLBACK =
      object : DiffUtil.ItemCallback<MediaItem2>() {
        override fun areItemsTheSame(oldItem: MediaItem2, newItem: MediaItem2): Boolean {
          // A matching id marks the same row, so DiffUtil can update or move it instead of
          // removing and inserting it.
          return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MediaItem2, newItem: MediaItem2): Boolean {
          // Uses MediaItem2 equality; when items are equal, the row is not rebound.
          return oldItem == newItem
        }
      }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)
    return MediaItemViewHolder(itemView, onMediaItemClickListener)
  }

  override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
    val mediaItem = getItem(position)
    holder.bind(mediaItem)
  }

  inner class MediaItemViewHolder(itemView: View, private val onItemClickListener: (Int) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private var radioButton: RadioButton = itemView.findViewById(R.id.media_item_radio_button)

    init {
      radioButton.setOnClickListener {
        val position = bindingAdapterPosition
        // NO_POSITION happens while the holder is being removed or before layout; the click is
        // dropped then.
        if (position != RecyclerView.NO_POSITION) {
          onItemClickListener(position)
        }
      }
    }

    fun bind(mediaItem: MediaItem2) {
      radioButton.text = mediaItem.label
      radioButton.isChecked = mediaItem.checked
    }
  }
}

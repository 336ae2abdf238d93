/*
 * Binds a channel search result into a reused channel list row, looking up its views once at
 * construction.
 */
package search.viewholder

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.R
import search.result.ChannelSearchResult

/** A channel row (channel_list_item): logo and name; the program lines of the channel list stay hidden. */
class ChannelViewHolder(private val view: View) {
    private val logo: SimpleDraweeView = view.findViewById(R.id.channelLogo)
    private val title: TextView = view.findViewById(R.id.channelTitle)

    /**
     * Hidden once at construction; bind never touches these views, so they stay gone for every
     * result shown.
     */
    init {
        for (id in intArrayOf(R.id.channelDescription, R.id.channelEpisode, R.id.channelProgressContainer, R.id.channelExtraContainer)) {
            view.findViewById<View>(id).visibility = View.GONE
        }
    }

    fun bind(result: ChannelSearchResult) {
        logo.setImageURI(result.logoUri)
        title.text = result.title
        // Non-favorites draw at half opacity, favorites fully opaque.
        view.alpha = if (result.favorite) 1f else 0.5f
    }
}

package search.result

import android.net.Uri
import channel.ChannelData

/** A channel whose name or cid matches the query; [action] is what a tap on it opens. */
data class ChannelSearchResult(
    val title: String?,
    val logoUri: Uri,
    val favorite: Boolean,
    val channelData: ChannelData,
    val action: ShowLink
) : BaseSearchResult(key = "channel:${channelData.cid}", searchAction = action)

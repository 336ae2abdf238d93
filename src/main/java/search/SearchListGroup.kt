/*
 * Pairs a list of search results with a title string resource picked from a type key. Two groups
 * count as equal whenever they map to the same title, so keys such as "l" and "le" give groups
 * that equal each other. Unknown keys fall back to the default title.
 */
package search

import androidx.annotation.StringRes
import com.lanvonex.core.R
import com.lanvonex.core.service.response.SearchVodResponse

/** A simple data holder class containing the titles and items in each search group.  */
class SearchListGroup<T>(type: String, results: List<T>) {
    val items: List<T> = results

    @StringRes
    val titleRes: Int = when (type) {
        "search_type_channel" -> R.string.search_type_channel_title
        "e" -> R.string.search_type_epg_title
        "l", "le" -> R.string.search_type_live_epg_title
        "search_type_recordings" -> R.string.search_type_recordings_title
        SearchVodResponse.SEARCH_VOD -> R.string.search_vod_title
        "g" -> R.string.search_type_other_title
        "external" -> R.string.search_type_external_title
        else -> R.string.search_type_default_title
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as SearchListGroup<*>
        // Items are not compared, only the title, and hashCode returns that same resource id so
        // the two stay consistent.
        return titleRes == that.titleRes
    }

    override fun hashCode(): Int {
        return titleRes
    }

    companion object
}

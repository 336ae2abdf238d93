package tracking.interaction

import com.lanvonex.core.model.TeasableType
import app.collection.teaser.TeaserModel

object TeasableListUtils {
    fun filterTrackable(items: List<TeaserModel>): List<TeaserModel> = filterTeasableTypes(items)

    fun windowAround(
        items: List<TeaserModel>,
        index: Int
    ): List<TeaserModel> = sliceWindow(items, index)

    private fun filterTeasableTypes(items: List<TeaserModel>): List<TeaserModel> {
        return items.filter {
            when (it.teaserType) {
                TeasableType.NULL,
                TeasableType.PROVIDER_TILE,
                TeasableType.LOCAL_RECORDING,
                TeasableType.AD_SPONSORED_TILE -> false
                else -> true
            }
        }
    }

    // Keeps the item at [index] and up to ten items before it; near the start of the list, the first ten items.
    private fun <T> sliceWindow(items: List<T>, index: Int): List<T> {
        // Throws IllegalArgumentException for an index past the end.
        require(index < items.size)
        val start = maxOf(0, index - 10)
        // E.g. index 15 gives items 5..15; index 3 in 20 items gives 0..9; the end is clipped to
        // the list size.
        val windowSize = when {
            index > 9 -> 11
            else -> 10
        }
        val end = minOf(start + windowSize, items.size)
        return items.subList(start, end)
    }
}

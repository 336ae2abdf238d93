package com.lanvonex.mobile.components.hub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loads a carousel's teasers page by page: once the last visible item comes within [lookahead] items of the end of
 * a full list, the next page is asked for (once each). Pages the list needs to show [firstVisibleItemPosition] again
 * (a restored position) are asked for at once. Pages count from 0, [PAGE_SIZE] teasers each; page 0 is the lane's own load.
 */
class CarouselScrollListener(
    private val lookahead: Int,
    firstVisibleItemPosition: Int,
    private val loadPage: (Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    private val requested = mutableSetOf(0)

    init {
        for (page in 1..(maxOf(firstVisibleItemPosition, 0) + lookahead) / PAGE_SIZE) request(page)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = layoutManager.itemCount
        // A list that is not a whole number of pages has had its last page.
        if (count == 0 || count % PAGE_SIZE != 0) return
        if (layoutManager.findLastVisibleItemPosition() + lookahead >= count) request(count / PAGE_SIZE)
    }

    private fun request(page: Int) {
        if (requested.add(page)) loadPage(page)
    }

    private companion object {
        /** The teaser collections' page size. */
        const val PAGE_SIZE = 20
    }
}

/*
 * Watches a marquee's ViewPager2. When a scroll settles, it maps landing on either of the two
 * outermost pages at each end to an interior index and passes that index to listener. Every page
 * selection is also forwarded unchanged to updateSelectedPageListener. selectedPage keeps the last
 * handled page, remapped if it was remapped, so a repeated idle on that page is ignored.
 */
package carousel

import androidx.viewpager2.widget.ViewPager2
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder

class MarqueePageChangeListener(
    private val marqueeViewHolder: MarqueeViewHolder,
    private val listener: (Int) -> Unit,
    private var updateSelectedPageListener: (Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    private var selectedPage = 2

    private fun updateSelectedPage(page: Int) {
        val itemCount = marqueeViewHolder.viewPager.adapter?.itemCount
        // An unset current item, an unchanged page or an adapter that is not attached returns
        // without change.
        if (page != UNDEFINED && page != selectedPage && itemCount != null) {
            selectedPage = page
            when {
                // With two or fewer items the page is recorded, but listener is never called.
                itemCount <= 2 -> {
                    return
                }

                // Worked example with 7 items: landing on 6 gives 3, on 5 gives 2, on 0 gives 3
                // and on 1 gives 4. Any other page is only recorded. The first matching branch
                // wins.
                selectedPage == itemCount - 1 -> {
                    selectedPage = 3
                    listener(selectedPage)
                }

                selectedPage == itemCount - 2 -> {
                    selectedPage = 2
                    listener(selectedPage)
                }

                selectedPage == 0 -> {
                    selectedPage = itemCount - 4
                    listener(selectedPage)
                }

                selectedPage == 1 -> {
                    selectedPage = itemCount - 3
                    listener(selectedPage)
                }
            }
        }
    }

    /**
     * currentItem is read on every state change but used only once scrolling is idle, so positions
     * seen mid-drag are skipped.
     */
    override fun onPageScrollStateChanged(state: Int) {
        val page = marqueeViewHolder.viewPager.currentItem

        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            updateSelectedPage(page)
        }
    }

    override fun onPageSelected(position: Int) {
        updateSelectedPageListener(position)
    }

    companion object {
        private const val UNDEFINED = -1
    }
}

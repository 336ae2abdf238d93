package com.lanvonex.mobile.views.zapping.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import channel.ChannelData

/**
 * The pager over the player that zaps through the channels. Only the user's page changes reach
 * the [Listener]; the player moves it silently with [selectChannel], [restorePosition] and [refresh].
 */
class ZappingViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    interface Listener {
        fun onPageSelected(position: Int, mode: PagerSelectMode)
    }

    private var listener: Listener? = null
    private var dragged = false
    private var silent = false

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_DRAGGING) dragged = true
            }

            override fun onPageSelected(position: Int) {
                if (!silent) listener?.onPageSelected(position, if (dragged) PagerSelectMode.Swipe else PagerSelectMode.Key)
                dragged = false
            }
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows [channel] without telling the listener. */
    fun selectChannel(channel: ChannelData?) {
        moveTo(zappingAdapter?.getPosition(channel) ?: -1)
    }

    /** Goes back to the channel playing now, as after a cancelled swipe. */
    fun restorePosition() {
        moveTo(zappingAdapter?.currentPosition ?: -1)
    }

    /** Rebinds the pages and goes back to the channel playing now. */
    fun refresh() {
        zappingAdapter?.notifyDataSetChanged()
        restorePosition()
    }

    private val zappingAdapter get() = adapter as? ZappingPagerAdapter

    private fun moveTo(position: Int) {
        if (position < 0 || position == currentItem) return
        silent = true
        setCurrentItem(position, false)
        silent = false
    }
}

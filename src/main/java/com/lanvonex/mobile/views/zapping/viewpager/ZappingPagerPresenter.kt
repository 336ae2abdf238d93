package com.lanvonex.mobile.views.zapping.viewpager

import channel.ChannelData
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.mobile.views.zapping.ZappingHolder

/**
 * Turns the pager's page changes into channel selections. A selection waits [SELECT_DELAY_MILLIS],
 * so quick swipes through several channels select only the last; landing back on the channel
 * playing now selects nothing.
 */
class ZappingPagerPresenter(
    private val adapter: ZappingPagerAdapter,
    private val zappingHolder: ZappingHolder,
    private val timer: SimpleTimer,
) : ZappingViewPager.Listener {

    interface Listener {
        fun onChannelSelected(channelData: ChannelData, source: PagerSelectMode)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
        if (listener == null) timer.cancel()
    }

    /** The channel playing now; the pager goes back to it unless the user selects another. */
    fun setCurrentChannel(channel: ChannelData?) {
        timer.cancel()
        adapter.currentChannel = channel
    }

    override fun onPageSelected(position: Int, mode: PagerSelectMode) {
        val channel = zappingHolder.getChannel(position)
        if (channel == null || channel.cid == adapter.currentChannel?.cid) {
            timer.cancel()
            return
        }
        timer.schedule(SELECT_DELAY_MILLIS) { listener?.onChannelSelected(channel, mode) }
    }

    companion object {
        const val SELECT_DELAY_MILLIS = 500L
    }
}

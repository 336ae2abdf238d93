/*
 * One Robolectric test that connects ZappingViewPager to ZappingPagerPresenter over a holder with
 * three channels and records each onChannelSelected call. Two quick page changes produce a single
 * selection, of the last page, once 500 ms of looper time has passed. Paging back and calling
 * selectChannel then produces no further selection within a second.
 */
package com.lanvonex.mobile.views.zapping.viewpager

import channel.ChannelData
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.model.Channel
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.mobile.views.zapping.ProgramBaseInfoMapper
import com.lanvonex.mobile.views.zapping.ZappingHolder
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings
import java.util.concurrent.TimeUnit

/** Paging through channels selects only the last one, after the delay; going back to the playing channel selects nothing. */
@RunWith(RobolectricTestRunner::class)
class ZappingPagerPresenterTest {
    @Test
    fun selectsTheLastPagedChannelAfterTheDelayButNotThePlayingOne() {
        val app = RuntimeEnvironment.getApplication()
        // Each channel's id is its letter's character code, so a is 97, b is 98 and c is 99.
        val channels = listOf("a", "b", "c").map { ChannelData(Channel(it[0].code.toLong(), it, it, false, null, -1, 1, false)) }
        val holder = ZappingHolder().apply { setChannels(channels, emptyList()) }
        // A session manager pointing at localhost is built only to give ImageUrlFactory its
        // session.
        val session = ZSessionManager.create(app, SdkConfig(false), ApiSettings("http://127.0.0.1/"), OkHttpClient())
        val adapter = ZappingPagerAdapter(holder, ProgramBaseInfoMapper(), ImageUrlFactory(session))
        val presenter = ZappingPagerPresenter(adapter, holder, SimpleTimer())
        val pager = ZappingViewPager(app).apply { this.adapter = adapter; setListener(presenter) }
        val selected = mutableListOf<Pair<String, PagerSelectMode>>()
        presenter.setListener(object : ZappingPagerPresenter.Listener {
            override fun onChannelSelected(channelData: ChannelData, source: PagerSelectMode) {
                selected += channelData.cid to source
            }
        })
        presenter.setCurrentChannel(channels[0])

        pager.currentItem = 1
        pager.currentItem = 2
        // At 499 ms nothing has been selected yet. One more millisecond reaches 500 ms, and only
        // the last page, c, is reported.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<Any>(), selected)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("c" to PagerSelectMode.Key), selected)

        pager.currentItem = 1
        pager.currentItem = 0
        // selectChannel moves the pager to c's page, position 2, and no second callback arrives
        // even after a full second of looper time.
        pager.selectChannel(channels[2])
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2, pager.currentItem)
        assertEquals(1, selected.size)
    }
}

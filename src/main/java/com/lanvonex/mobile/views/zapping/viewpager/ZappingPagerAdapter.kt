package com.lanvonex.mobile.views.zapping.viewpager

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import channel.ChannelData
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.mobile.views.zapping.ProgramBaseInfoMapper
import com.lanvonex.mobile.views.zapping.ZappingHolder
import java.lang.ref.WeakReference

/**
 * One page per channel of the [ZappingHolder]: the image, title and subtitle of the program it
 * airs now (the channel's name while that is unknown). The page of the channel playing now stays
 * empty, so the video shows through it.
 */
class ZappingPagerAdapter(
    private val zappingHolder: ZappingHolder,
    private val programBaseInfoMapper: ProgramBaseInfoMapper,
    private val imageUrlFactory: ImageUrlFactory,
) : PagerAdapter() {

    private var onDataChangedListener: (() -> Unit)? = null

    var currentChannel: ChannelData? = null
        set(value) {
            field = value
            onDataChanged()
        }

    init {
        val adapterRef = WeakReference(this)
        zappingHolder.listener = { adapterRef.get()?.onDataChanged() }
    }

    /** [listener] runs after every change of the channels, their programs or the current channel. */
    fun setOnDataChangedListener(listener: () -> Unit) {
        onDataChangedListener = listener
    }

    val currentPosition: Int get() = getPosition(currentChannel)

    fun getPosition(channel: ChannelData?): Int = zappingHolder.indexOf(channel)

    private fun onDataChanged() {
        notifyDataSetChanged()
        onDataChangedListener?.invoke()
    }

    override fun getCount(): Int = zappingHolder.count

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    /** Pages are rebuilt on every change, since the programs and the current channel move. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = FrameLayout(container.context)
        val channel = zappingHolder.getChannel(position)
        if (channel != null && position != currentPosition) {
            val program = zappingHolder.getProgram(channel.cid)
            page.addView(SimpleDraweeView(container.context).apply {
                setBackgroundColor(Color.BLACK)
                setImageURI(imageUrlFactory.buildImageUrl(program?.imageToken, ImageSize.LIVE_HIGH))
            })
            val texts = LinearLayout(container.context).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(text(page, program?.title ?: channel.channel.title, 18f))
            program?.let { texts.addView(text(page, programBaseInfoMapper.subtitle(it), 14f)) }
            page.addView(texts, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        }
        container.addView(page)
        return page
    }

    private fun text(page: View, value: String?, sizeSp: Float) = TextView(page.context).apply {
        text = value
        textSize = sizeSp
        setTextColor(Color.WHITE)
        setShadowLayer(4f, 0f, 0f, Color.BLACK)
        setPadding(32, 0, 32, 16)
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}

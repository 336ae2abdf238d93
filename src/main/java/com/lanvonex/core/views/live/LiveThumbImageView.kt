/*
 * Drawee image view that shows a live program's thumbnail, with the URL picked by its own
 * LiveThumbImageViewPresenter between startUpdates and stopUpdates.
 */
package com.lanvonex.core.views.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.ColorIds

//
// Custom live thumb image view which queries the presenter to update the image URL. Updates run
// between startUpdates and stopUpdates.
//
@SuppressLint("ViewConstructor")
class LiveThumbImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr), ThumbImageView {

    /**
     * Public so callers can set the thumb URLs and the live interval on it directly.
     */
    val liveThumbImageViewPresenter = LiveThumbImageViewPresenter(SimpleTimer())

    init {
        hierarchy.setPlaceholderImage(ColorDrawable(resources.getColor(ColorIds.colorLowP)))
        // An unchanged URL, ignoring its fragment, is reloaded at most every 30 seconds.
        liveThumbImageViewPresenter.updateRateMs = 30000L
    }

    fun startUpdates() {
        liveThumbImageViewPresenter.attachView(this)
    }

    fun stopUpdates() {
        liveThumbImageViewPresenter.detachView()
    }
}

/*
 * Shows a pause ad image inside a constraint layout and passes its close and end events to a
 * listener. On creation it inflates its layout, gets its presenter by injection from the
 * application's component, and attaches itself to that presenter. The presenter then calls back
 * hideAd and showImage. A tap on the ad container resets the presenter and tells the listener
 * first that closing was requested, then that the ad closed.
 */
package com.lanvonex.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import components.ComponentProvider
import com.lanvonex.android.coremodule.util.bindView
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.core.views.pausead.PauseAdPresenter
import mobilecomponent.MobileComponent
import javax.inject.Inject

class PauseAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PauseAdPresenter.PauseAdView {

    private val imageView by bindView<SimpleDraweeView>(ViewIds.pauseAdImage)
    private val pauseAdsContainer by bindView<ConstraintLayout>(ViewIds.pauseAdsContainer)

    private var viewListener: PauseAdViewListener? = null

    /**
     * Injection must come before attachView, because reading the lateinit presenter before
     * injection throws. The application context must be a ComponentProvider, or the cast fails.
     */
    init {
        View.inflate(context, ResourceIds.pauseAdLayout, this)
        (context.applicationContext as ComponentProvider)
            .provideComponent<MobileComponent>(MobileComponent::class).inject(this)
        pauseAdPresenter.attachView(this)
        pauseAdsContainer.setOnClickListener { this.onContainerClick(it) }
    }

    @Inject
    lateinit var pauseAdPresenter: PauseAdPresenter

    private fun onContainerClick(view: View) {
        onCloseClicked()
    }

    private fun onCloseClicked() {
        pauseAdPresenter.reset()
        viewListener?.onAdCloseRequested()
        viewListener?.onAdClosed()
    }

    /**
     * Does nothing when no listener is set.
     */
    override fun hideAd() = (viewListener?.onAdEnded() ?: Unit)

    override fun showImage(ad: String) = imageView.setImageURI(ad)

    fun showPauseAd(pauseAd: Gt12Label, channelId: String, timeOffset: Long, startTime: Long, duration: Long) = pauseAdPresenter.showPauseAd(pauseAd, channelId, timeOffset, startTime, duration)

    fun hideAd2() = pauseAdPresenter.detachView()
    fun cancelAd() = pauseAdPresenter.reset()

    fun setPauseAdViewListener(listener: PauseAdViewListener?) {
        viewListener = listener
    }

    interface PauseAdViewListener {

        fun onAdEnded()

        fun onAdClosed()

        fun onAdCloseRequested()
    }
}

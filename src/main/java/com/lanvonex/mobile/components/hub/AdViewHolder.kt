package com.lanvonex.mobile.components.hub

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.lanvonex.core.component.hub.item.AdViewState
import com.lanvonex.core.provider.AdManagerAdLoader
import com.lanvonex.core.provider.HubAdStyle
import javax.inject.Provider
import viewholder.BaseViewHolder

/** An ad row of the hub list: the ad unit that the row's ad answer names, loaded into a banner view as a hub ad. */
class AdViewHolder(parent: ViewGroup, private val adLoaderProvider: Provider<AdManagerAdLoader>) : BaseViewHolder(
    FrameLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {
    private var adView: AdManagerAdView? = null

    fun bind(viewState: AdViewState) {
        unbind()
        adView = adLoaderProvider.get().prepareAdView(HubAdStyle, viewState.ad).also { (itemView as ViewGroup).addView(it) }
    }

    override fun unbind() {
        adView?.let {
            (itemView as ViewGroup).removeView(it)
            it.destroy()
        }
        adView = null
    }
}

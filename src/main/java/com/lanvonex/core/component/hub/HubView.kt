/*
 * Display contract for a hub screen: callers push item lists, ads, error resources, content and an
 * empty state into it. onResume and onPause do nothing by default, so implementers override them
 * only when they need to.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.ads.HighlightsAd
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.item.HubItemViewState

interface HubView : HubActions {
    fun showHubItems(hubItems: List<HubItemViewState>)

    fun updateHubItems(hubItems: List<HubItemViewState>)

    fun showAd(ad: HighlightsAd)

    fun hideAd(ad: HighlightsAd)

    fun showErrorCode(errorResId: Int)

    fun showHubContent(hubContent: HubContent)

    fun showEmptyState()

    fun onAdLoaded(ad: HighlightsAd)

    /** The page has a sub navigation to show: its tabs are those of [subNavigationId]. */
    fun onResume2(subNavigationId: String)

    fun hideLoading()

    fun onResume() {}

    fun onPause() {}
}

/*
 * Callback that reports clicks on hub pages and hub content, each paired with its tracking object.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.tracking.Tracking

interface HubTrackingListener {
    fun onPageClicked(hubPageData: HubPageData, trackingObject: Tracking.TrackingObject)

    fun onContentClicked(hubContent: HubContent, trackingObject: Tracking.TrackingObject)
}

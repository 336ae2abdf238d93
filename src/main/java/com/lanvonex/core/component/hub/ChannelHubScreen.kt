/*
 * Builds a HubPage for a page id and title, tracked under the channel hub screen.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class ChannelHubScreen(
    pageId: String,
    title: String,
) : HubPage(
        pageId,
        Tracking.Screen.CHANNEL_HUB,
        null,
        2,
        title = title,
    )

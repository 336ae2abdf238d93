package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

/**
 * Builds a HubPage for a page id and title, tracked under the replay hub screen.
 */
class ReplayHubScreen(
    pageId: String,
    title: String,
) : HubPage(
        pageId,
        Tracking.Screen.REPLAY_HUB,
        null,
        3,
        title = title,
    )

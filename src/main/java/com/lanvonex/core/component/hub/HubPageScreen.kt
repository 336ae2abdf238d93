/*
 * Builds a HubPage for a page id and title, tracked under the hub page screen.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class HubPageScreen(
    pageId: String,
    title: String,
) : HubPage(
        pageId,
        Tracking.Screen.HUB_PAGE,
        null,
        4,
        title = title,
    )

/*
 * Fixes hub type 0 and the HIGHLIGHTS tracking screen, with no guide content.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class HighlightsHub(pageId: String, title: String) : HubPage(pageId, Tracking.Screen.HIGHLIGHTS, null, 0, title)

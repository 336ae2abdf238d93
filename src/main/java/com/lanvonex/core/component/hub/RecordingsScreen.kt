/*
 * Builds the recordings hub page, tracked as the recordings screen and tied to the recordings
 * guide entry type.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking
import guide.GuideEntryType

class RecordingsScreen(
    pageId: String,
    title: String,
) : HubPage(
        pageId,
        Tracking.Screen.RECORDINGS,
        GuideEntryType.RECORDINGS,
        1,
        title = title,
    )

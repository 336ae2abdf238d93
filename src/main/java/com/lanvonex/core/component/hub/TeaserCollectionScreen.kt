/*
 * Builds a teaser collection page, passing the collection id where the other hub screens pass a
 * page id.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class TeaserCollectionScreen(
    teaserCollectionId: String,
    title: String,
) : HubPage(
        teaserCollectionId,
        Tracking.Screen.TEASER_COLLECTION,
        null,
        5,
        title = title,
    )

package com.lanvonex.core.component.hub.teaser.collection

import app.collection.action.Action
import com.lanvonex.core.tracking.Tracking

/** The hub that holds teaser collection lanes: takes a lane out when it has nothing to show, and runs its teasers' actions. */
interface TeaserCollectionViewListener {
    fun removeTeaserCollection(teaserCollectionView: TeaserCollectionView)

    fun onTeaserActionClicked(teaserAction: Action, trackingReferenceLabel: Tracking.TrackingObject)
}

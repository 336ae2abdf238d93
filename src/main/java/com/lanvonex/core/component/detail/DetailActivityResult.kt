package com.lanvonex.core.component.detail

import android.os.Parcelable
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import kotlinx.parcelize.Parcelize

/** What the details screen asks its caller to do once it closes (the "EXTRA_RESULT" of its result intent). */
sealed class DetailActivityResult : Parcelable {
    @Parcelize
    data class GoToSeries(
        val cid: String,
        val seasonId: Int,
        val trackingReferenceLabel: Tracking.TrackingObject,
    ) : DetailActivityResult()

    @Parcelize
    data class WatchIntended(val watchIntentParams: WatchIntentParams) : DetailActivityResult()

    @Parcelize
    data object GoToShop : DetailActivityResult()
}

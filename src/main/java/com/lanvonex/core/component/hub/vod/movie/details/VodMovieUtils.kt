/*
 * Extension helpers that the details factory uses to read prices, release state and order state
 * from movie and status models.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus

/**
 * Returns null when the catalog is missing, no entry matches the type, or that entry has no terms;
 * only the first term's price is read.
 */
fun VodMovie.getPriceForType(vodType: VodType) =
    termsCatalog
        ?.find { it.vodType == vodType }
        ?.terms
        ?.firstOrNull()
        ?.price

/**
 * A missing releaseDateTime counts as not released.
 */
fun VodMovie.isReleased(): Boolean {
    return releaseDateTime?.isBeforeNow ?: false
}

/**
 * The receiver may be null. The result is true only for a TVOD status that has
 * orderedUntilTimestamp set.
 */
fun VodStatus?.isOrderedTvod(): Boolean {
    return this?.vodType == VodType.TVOD && orderedUntilTimestamp != null
}

package com.lanvonex.mobile.components.detail

import C4.BaseCallbacks
import com.lanvonex.core.component.hub.series.SeriesCallbacks
import com.lanvonex.core.model.watchintent.WatchIntentParams
import z5.BaseView

/**
 * This Callbacks interface must be supported by the containing activities, to
 * trigger navigation when requested by a fragment.
 */
interface DetailsCallbacks : BaseCallbacks, BaseView, SeriesCallbacks {
    /**
     * DetailsActivity handles this by finishing with a result that carries the params.
     */
    fun onWatchIntended(watchIntentParams: WatchIntentParams)

    fun onDetailsDismissed()
}

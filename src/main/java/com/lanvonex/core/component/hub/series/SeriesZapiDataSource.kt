package com.lanvonex.core.component.hub.series

import com.lanvonex.core.service.response.SeriesResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.rxjava3.core.Single

/** Loads a tv series on a channel from zapi: the series, its seasons and its episodes. */
class SeriesZapiDataSource(private val zapiService: ZapiService2) {

    /** Without a season all seasons' episodes come, oldest first; [recordingsOnly] leaves out the not yet recorded ones. */
    fun fetchSeries(
        seriesId: Int,
        cid: String,
        recordingsOnly: Boolean,
        seasonNumber: Int?,
        sorting: String?,
        allSeasons: Boolean?,
    ): Single<SeriesResponse> = zapiService.getSeries(
        seriesId, cid, if (recordingsOnly) "True" else "False", seasonNumber, sorting ?: "asc",
        if (allSeasons ?: (seasonNumber == null)) "True" else "False",
    )
}

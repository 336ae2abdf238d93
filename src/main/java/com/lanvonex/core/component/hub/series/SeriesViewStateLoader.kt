/*
 * Builds a SeriesViewState for the page given at construction. It fetches the series, then the
 * channel data for the series' cid, and passes both through the factory.
 */
package com.lanvonex.core.component.hub.series

import channel.ChannelDataSource
import io.reactivex.rxjava3.core.Single

class SeriesViewStateLoader(
    private val seriesPage: SeriesPage,
    private val seriesZapiDataSource: SeriesZapiDataSource,
    private val seriesViewStateFactory: SeriesViewStateFactory,
    private val channelsDataSource: ChannelDataSource
) {
    /**
     * The channel request needs the cid from the series response, so it runs inside flatMap after
     * the fetch. Single.just only pairs that response with its channel data.
     */
    fun loadViewState(): Single<SeriesViewState> {
        return seriesZapiDataSource.fetchSeries(
            seriesPage.seriesId,
            seriesPage.cid,
            seriesPage.onlyRecordings,
            null, null, null
        ).flatMap { seriesResponse ->
            Single.just(seriesResponse)
                .zipWith(
                    channelsDataSource.getChannelData(seriesResponse.series.cid)
                ) { response, channelData -> Pair(response, channelData) }
                .map {
                    val series = it.first.series
                    val channelData = it.second
                    // The list is copied so that -1 can be appended without changing the
                    // response's list. For example, seasons [1, 2] give view states for 1, 2 and
                    // -1.
                    val seasonNumbers = series.seasonNumbers.toMutableList()
                    // Extra entry with season number -1, also the current season when none is set
                    seasonNumbers.add(-1)
                    val seasonViewStates = seasonNumbers.map { seasonNumber ->
                        seriesViewStateFactory.createSeasonViewState(seasonNumber)
                    }
                    // seriesId comes from the page, while cid comes from the response. A null
                    // currentSeasonNumber becomes -1, which matches the extra season entry.
                    seriesViewStateFactory.createSeriesViewState(
                        seriesPage.seriesId,
                        series.cid,
                        channelData,
                        series.title,
                        series.imageToken,
                        series.dalnoVikActive,
                        series.currentSeasonNumber ?: -1,
                        seasonViewStates,
                        series.isSeriesEligibleToBeRecorded
                    )
                }
        }
    }
}

/*
 * Fetches a VOD series by ID and an optional option string, passing both unchanged to the VOD API
 * as a Single.
 */
package vodseries

import com.lanvonex.core.model.VodSeries
import io.reactivex.rxjava3.core.Single
import app.vod2.VodApi

class VodSeriesProvider(
    private val vodZapiInterface: VodApi,
) {
    fun fetchVodSeries(seriesId: String, option: String?): Single<VodSeries> {
        return vodZapiInterface.getSeries(seriesId, option)
    }
}

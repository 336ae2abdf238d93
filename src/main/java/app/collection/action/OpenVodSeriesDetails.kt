/*
 * An Action holding a VOD series; a null season id leaves the season unset.
 */
package app.collection.action

import com.lanvonex.core.model.VodSeries

data class OpenVodSeriesDetails(
    val vodSeries: VodSeries,
    val vodSeasonId: String?,
) : Action()

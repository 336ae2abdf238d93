package com.lanvonex.core.component.hub.vod.series.details

import android.os.Parcelable
import com.lanvonex.core.model.VodEpisode
import kotlinx.parcelize.Parcelize

/** One season tab of a VOD series: its number, its episodes (when loaded) and its id. */
@Parcelize
data class VodSeasonViewState(
    val seasonNumber: Int?,
    val episodes: List<VodEpisode>?,
    val id: String,
) : Parcelable {
    /** The season's name as the tabs show it: its number. */
    val title: String
        get() = seasonNumber?.toString().orEmpty()
}

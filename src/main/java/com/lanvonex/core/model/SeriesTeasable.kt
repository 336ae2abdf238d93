package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The teased content of a TV series teaser: the series and the channel it runs on. */
@Parcelize
data class SeriesTeasable(
    @field:SerializedName("cid") val cid: String?,
    @field:SerializedName("series_id") val seriesId: Int?,
) : Parcelable

package com.lanvonex.core.model.programinfo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Other content (a VOD title, an app) that a program links to. */
@Parcelize
data class ConnectedContent(
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("id") val id: String?,
) : Parcelable

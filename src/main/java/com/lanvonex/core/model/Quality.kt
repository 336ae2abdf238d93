package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One stream quality a channel offers: its level, formats, availability and logo. */
@Parcelize
data class Quality(
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("logo_token") val logoToken: String?,
    @field:SerializedName("level") val level: QualityLevel,
    @field:SerializedName("availability") val availability: Availability,
    @field:SerializedName("drm_required") val isDrmRequired: Boolean,
    @field:SerializedName("stream_types") val streamTypeList: List<StreamType>,
) : Parcelable

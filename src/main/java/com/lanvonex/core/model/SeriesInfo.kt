package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** The series part of a recording answer: whether the series is recorded in the background. */
class SeriesInfo(
    @field:SerializedName("async") val seriesRecordedAsynchronously: Boolean,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(SeriesInfo::class.java)
    }
}

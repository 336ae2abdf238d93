/*
 * A channel as Gson reads it from the backend's JSON and as it travels in a Parcel. Its qualities
 * sit in a mutable list that starts empty and can grow after construction.
 */
package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A TV channel as the backend lists it, with the qualities it can be watched in. */
@Parcelize
class Channel(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("cid") val cid: String,
    @field:SerializedName("recording") val isRecordingAvailable: Boolean,
    @field:SerializedName("group_name") val groupName: String?,
    @field:SerializedName("favorite") val favorite: Int,
    @field:SerializedName("number") val number: Int,
    @field:SerializedName("is_gt12bv") val isGt12BV: Boolean,
    @field:SerializedName("qualities") val qualityList: MutableList<Quality> = mutableListOf(),
) : Parcelable {

    /**
     * Appends without checking for duplicates, straight into the list that qualityList returns.
     */
    fun addQuality(quality: Quality) {
        qualityList.add(quality)
    }
}

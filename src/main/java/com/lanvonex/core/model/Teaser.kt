package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One entry of a teaser collection as the backend sends it, with the content it teases. */
data class Teaser(
    @field:SerializedName("teasable_type") val teasableType: TeasableType?,
    @field:SerializedName("teasable_id") val teasableId: String?,
    @field:SerializedName("text") val text: String?,
    @field:SerializedName("image_token") val imageToken: String?,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("cid") val cid: String?,
    @field:SerializedName("teasable") val teasable: Parcelable?,
    @field:SerializedName("hide_unless_recording") val hideUnlessRecording: Boolean?,
) {
    /** The teased program or recording, when it is one. */
    val programBaseInfo: ProgramBaseInfo?
        get() = teasable as? ProgramBaseInfo

    /** Shown only to users who record it; a missing flag shows it to everyone. */
    fun hideUnlessRecording(): Boolean = hideUnlessRecording == true
}

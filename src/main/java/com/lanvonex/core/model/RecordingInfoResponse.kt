/*
 * Carries a recording as Gson reads it from the backend, parcels it as its JSON through
 * JsonParcelCreator, and converts to RecordingInfo, whose times are in milliseconds.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** A cloud recording as the backend sends it; times are epoch seconds. */
class RecordingInfoResponse(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("cid") val cid: String?,
    @field:SerializedName("start") val startInSeconds: Long,
    @field:SerializedName("end") val endInSeconds: Long,
    @field:SerializedName("program_id") val programId: Long,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("episode_title") val episodeTitle: String?,
    @field:SerializedName("image_url") val imageUrl: String?,
    @field:SerializedName("partial") val isPartial: Boolean,
    @field:SerializedName("level") val level: String?,
    @field:SerializedName("image_token") val imageToken: String?,
    @field:SerializedName("tv_series_id") val tvSeriesId: Int,
    @field:SerializedName("series_recording_eligible") val isDalnoVikEligible: Boolean,
    @field:SerializedName("resume_allowed") val isResumeAllowed: Boolean,
    @field:SerializedName("expiration") val expiration: String?,
) : JsonParcelable() {

    /**
     * Passes the fields by position into RecordingInfo, scaling start and end from seconds to
     * milliseconds: a start of 90 becomes 90000. Every other field passes unchanged, so this
     * argument order must match RecordingInfo's constructor.
     */
    fun toRecordingInfo(): RecordingInfo = RecordingInfo(
        id, cid, startInSeconds * 1000L, endInSeconds * 1000L, programId, title, episodeTitle, imageUrl,
        isPartial, level, imageToken, tvSeriesId, isDalnoVikEligible, isResumeAllowed, expiration,
    )

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(RecordingInfoResponse::class.java)
    }
}

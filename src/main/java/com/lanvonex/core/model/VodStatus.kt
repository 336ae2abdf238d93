/*
 * Describes the user's state for one VOD title as the backend returns it, parcelable through
 * JsonParcelable and its CREATOR. The times come in two forms: ordered_at and updated_at are kept
 * as strings, while ordered_until is a Long. The playback position is in seconds. teasableId is
 * the only non-null field. drmRequired defaults to null, so positional callers can leave it out.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName
import com.lanvonex.android.coremodule.model.vod.VodType

/**
 * The user's status for one VOD title (movie, episode or season): whether it is ordered, until
 * when, the stream to use and where watching stopped. VodStatusFactory builds it positionally.
 */
data class VodStatus(
    @field:SerializedName("caption_language_code") val captionLanguageCode: String?,
    @field:SerializedName("expired") val expired: Boolean?,
    @field:SerializedName("external_stream_id") val externalStreamId: String?,
    @field:SerializedName("ordered_at") val orderedAt: String?,
    @field:SerializedName("vod_type") val vodType: VodType?,
    @field:SerializedName("ordered_until") val orderedUntilTimestamp: Long?,
    @field:SerializedName("display_price") val displayPrice: String?,
    @field:SerializedName("quality") val vodQuality: VodQuality?,
    @field:SerializedName("audio_language_code") val audioLanguageCode: String?,
    @field:SerializedName("series_id") val seriesId: String?,
    @field:SerializedName("season_id") val seasonId: String?,
    @field:SerializedName("ordered") val ordered: Boolean?,
    @field:SerializedName("teasable_id") val teasableId: String,
    @field:SerializedName("term_token") val termToken: String?,
    @field:SerializedName("teasable_type") val teasableType: TeasableType?,
    @field:SerializedName("position") val positionInSeconds: Long?,
    @field:SerializedName("watched") val watched: Boolean?,
    @field:SerializedName("streaming_options") val streamingOptions: List<StreamingOption>?,
    @field:SerializedName("updated_at") val updatedAt: String?,
    @field:SerializedName("drm_required") val drmRequired: Boolean? = null,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(VodStatus::class.java)
    }
}

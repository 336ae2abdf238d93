package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** A watch-status update for one VOD title, sent to the backend and echoed back by it. */
class VodStatusUpdateData(
    type: TeasableType,
    id: String,
    @field:SerializedName("session_id") val sessionId: String? = null,
    @field:SerializedName("position") val positionInSeconds: Long? = null,
    @field:SerializedName("audio_language_code") val audioLanguageCode: String? = null,
    @field:SerializedName("caption_language_code") val captionLanguageCode: String? = null,
) {
    @field:SerializedName("teasable_type") val teasableType: TeasableType = type
    @field:SerializedName("teasable_id") val teasableId: String = id
}

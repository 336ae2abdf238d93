/*
 * A media track read by Gson from JSON keys id, locale, codec and role; every field is nullable.
 */
package com.lanvonex.playbacksdk.media

import com.google.gson.annotations.SerializedName as JsonField

data class MediaTrack2(
    @field:JsonField("id") val id: String?,
    @field:JsonField("locale") val locale: String?,
    @field:JsonField("codec") val codec: String?,
    @field:JsonField("role") val role: TrackRole?
)

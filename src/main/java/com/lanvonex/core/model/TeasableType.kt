/*
 * Gson maps each backend name to its constant through @SerializedName, and serialized repeats that
 * name as a plain string; a name outside this list reads as null.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** Kind of content a teaser points at; [serialized] is the backend's name for it. */
enum class TeasableType(val serialized: String) {
    /**
     * NULL is the constant for the literal name "null", distinct from a missing or JSON null
     * value, which reads as Kotlin null.
     */
    @SerializedName("null") NULL("null"),
    @SerializedName("provider_tile") PROVIDER_TILE("provider_tile"),
    @SerializedName("local_recording") LOCAL_RECORDING("local_recording"),
    @SerializedName("ad_sponsored_tile") AD_SPONSORED_TILE("ad_sponsored_tile"),
    @SerializedName("external_content") EXTERNAL_CONTENT("external_content"),
    @SerializedName("tv_series") TV_SERIES("tv_series"),
    @SerializedName("tv_broadcast") TV_BROADCAST("tv_broadcast"),
    @SerializedName("vod_episode") VOD_EPISODE("vod_episode"),
    @SerializedName("vod_movie") VOD_MOVIE("vod_movie"),
    @SerializedName("vod_season") VOD_SEASON("vod_season"),
    @SerializedName("vod_series") VOD_SERIES("vod_series")
}

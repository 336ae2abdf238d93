package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.JsonParcelCreator
import com.lanvonex.core.model.JsonParcelable

/** A subtitle track offered with a stream: where to load it, its format and language. */
class Subtitle(
    @field:SerializedName("url") val url: String,
    @field:SerializedName("format") val format: String,
    @field:SerializedName("language") val language: String?,
    @field:SerializedName("forced") val forced: Boolean,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(Subtitle::class.java)
    }
}

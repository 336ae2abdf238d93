package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName
import com.lanvonex.android.coremodule.model.vod.VodType

/** The terms under which a VOD title is offered for one VOD type. */
data class TermsCatalog(
    @field:SerializedName("vod_type") val vodType: VodType?,
    @field:SerializedName("terms") val terms: List<Term>?,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(TermsCatalog::class.java)
    }
}

/*
 * Wraps the broadcasts of one search group as Gson reads them, and parcels the whole group as its
 * JSON through JsonParcelCreator.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.programinfo.ProgramInfoResponse

/** One group of search hits: the broadcasts found. */
class SearchResultGroup(
    @field:SerializedName("broadcasts") val broadcastList: List<ProgramInfoResponse>,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(SearchResultGroup::class.java)
    }
}

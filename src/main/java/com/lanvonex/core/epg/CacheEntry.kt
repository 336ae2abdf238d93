/*
 * A start and end pair that Gson reads and writes under the keys start and end.
 */
package com.lanvonex.core.epg

import com.google.gson.annotations.SerializedName

data class CacheEntry(
    @SerializedName("start")
    val start: Long,

    @SerializedName("end")
    val end: Long
)

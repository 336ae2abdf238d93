/*
 * Carries the content_pages block as one nullable string per page key. The channels value is
 * private and unreadable outside the class, and the key extra_1 surfaces as extra1.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField

class ContentPagesDto(
        @JsonField("channels")
        private val channels: String? = null,
        @JsonField("recordings")
        val recordings: String? = null,
        @JsonField("start")
        val start: String? = null,
        @JsonField("vod")
        val vod: String? = null,
        @JsonField("extra_1")
        val extra1: String? = null,
        @JsonField("live_start")
        val liveStart: String? = null,
)

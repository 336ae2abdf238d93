/*
 * Top-level session response that Gson fills from JSON, nesting the account, ads, assets,
 * content_pages, nonlive and sky blocks as their own DTOs. All fields are nullable with null
 * defaults, so absent sections simply stay null.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property,
 * including the private currentTime. pzuidToken has no annotation, so its JSON key follows the
 * Gson field naming policy.
 */
data class SessionV3Dto(
        @JsonField("active")
        val active: Boolean? = null,
        @JsonField("language")
        val language: String? = null,
        @JsonField("current_country")
        val currentCountry: String? = null,
        @JsonField("power_guide_hash")
        val powerGuideHash: String? = null,
        @JsonField("account")
        val account: AccountDto? = null,
        @JsonField("ads")
        val ads: AdsDto? = null,
        @JsonField("assets")
        val assets: AssetsDto? = null,
        @JsonField("content_pages")
        val contentPages: ContentPagesDto? = null,
        @JsonField("nonlive")
        val nonlive: NonliveDto? = null,
        @JsonField("sky")
        val skyInfo: SkyDto? = null,
        @JsonField("current_time")
        private val currentTime: String? = null,
        @JsonField("shop_url")
        val shopUrl: String? = null,
        @JsonField("session_id")
        val sessionId: String? = null,
        @JsonField("serial_number")
        val serialNumber: String? = null,
        val pzuidToken: String? = null,
)

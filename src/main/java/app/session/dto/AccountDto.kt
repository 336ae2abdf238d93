/*
 * Holds the account section of a session response as Gson maps it, with each property bound by its
 * annotation to a snake_case JSON key. Every property may be absent: scalars default to null and
 * the two string lists default to empty lists. zuyaPrefix and privacySettings are private and have
 * no accessor in this class.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField

/**
 * restricted_usage nests a UsageDto object, and the JSON key new is exposed under the name isNew.
 */
class AccountDto(
        @JsonField("public_id")
        val publicId: String? = null,
        @JsonField("zpush_url")
        val zpushUrl: String? = null,
        @JsonField("zuya_prefix")
        private val zuyaPrefix: String? = null,
        @JsonField("service_country")
        val serviceCountry: String? = null,
        @JsonField("brand_image_token")
        val brandImageToken: String? = null,
        @JsonField("privacy_settings")
        private val privacySettings: List<String> = emptyList(),
        @JsonField("consent_required")
        val consentRequired: List<String> = emptyList(),
        @JsonField("name")
        val name: String? = null,
        @JsonField("login")
        val login: String? = null,
        @JsonField("restricted_usage")
        val restrictedUsage: UsageDto? = null,
        @JsonField("new")
        val isNew: Boolean? = null,
        @JsonField("in_app_messaging_url")
        val inAppMessagingUrl: String? = null,
        @JsonField("in_app_messaging_token")
        val inAppMessagingToken: String? = null,
)

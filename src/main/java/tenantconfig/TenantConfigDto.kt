/*
 * Tenant configuration read by Gson from the JSON that TenantsPrefs stores. Every property is
 * nullable, so a missing key reads as null. Gson does not use Kotlin default values when parsing,
 * so the defaults of null only serve direct constructor calls. Most on/off settings are wrapped in
 * Flag, whose value is read as features.sso?.value; some sections carry a bare enabled Boolean
 * instead. Readers have to treat null at every step as unset.
 */
package tenantconfig

import com.google.gson.annotations.SerializedName

/**
 * Tenant configuration JSON as stored by TenantsPrefs; every level may be missing.
 */
data class TenantConfigDto(
    @SerializedName("features") val features: Features?,
    @SerializedName("platform") val platform: Platform?,
    @SerializedName("urls") val urls: Urls?,
    @SerializedName("legal") val legal: Legal?,
    @SerializedName("tracking") val tracking: Tracking?,
    @SerializedName("login") val login: Login? = null,
) {
    /**
     * Null when the key or its value is missing, so a check such as == true treats both cases as
     * off.
     */
    data class Flag(@SerializedName("value") val value: Boolean?)

    /**
     * The properties with a default of null can be left out of constructor calls; in parsed JSON
     * they are null simply when absent.
     */
    data class Features(
        @SerializedName("supported") val supported: Flag?,
        @SerializedName("start_over") val startOver: Flag?,
        @SerializedName("hidden_from_guide") val hiddenFromGuide: Flag?,
        @SerializedName("available") val available: Flag?,
        @SerializedName("locked") val locked: Flag?,
        @SerializedName("restricted") val restricted: Flag?,
        @SerializedName("new") val new: Flag?,
        @SerializedName("pinned") val pinned: Flag?,
        @SerializedName("feedback") val feedback: Feedback?,
        @SerializedName("help_links") val helpLinks: HelpLinks?,
        @SerializedName("installed_apps") val installedApps: Flag? = null,
        @SerializedName("eager_component_init") val eagerComponentInit: Flag? = null,
        @SerializedName("zpush") val zpush: Flag? = null,
        @SerializedName("request_signing") val requestSigning: Flag? = null,
        @SerializedName("playback_sdk") val playbackSdk: Flag? = null,
        @SerializedName("sso") val sso: Flag? = null,
        @SerializedName("google_tv") val googleTv: Flag? = null,
        @SerializedName("pzuid_token") val pzuidToken: Flag? = null,
        @SerializedName("cast_autoplay") val castAutoplay: Flag? = null,
        @SerializedName("cast_notifications") val castNotifications: Flag? = null,
        @SerializedName("cast_debug") val castDebug: Flag? = null,
        @SerializedName("in_app_messaging") val inAppMessaging: Flag? = null,
        @SerializedName("account_management") val accountManagement: Flag? = null,
    )

    /**
     * Both contact routes are optional and independent of each other.
     */
    data class Feedback(@SerializedName("url") val url: String?, @SerializedName("email") val email: String?)

    /**
     * enabled and link are separate fields, so links can be switched off even while a URL is
     * present.
     */
    data class HelpLinks(@SerializedName("enabled") val enabled: Boolean?, @SerializedName("link") val link: Link?)

    data class Link(@SerializedName("url") val url: String?)

    /**
     * The platform's own "legal" key is a Flag; the URL set under the top-level "legal" key is
     * Legal.
     */
    data class Platform(
        @SerializedName("tcf") val tcf: Tcf?,
        @SerializedName("visibility") val visibility: Visibility?,
        @SerializedName("shop") val shop: Shop?,
        @SerializedName("trial_enabled") val trialEnabled: Flag?,
        @SerializedName("premium_enabled") val premiumEnabled: Flag?,
        @SerializedName("legal") val legalFlag: Flag?,
        @SerializedName("selected") val selected: Flag?,
        @SerializedName("channel") val channel: Channel?,
        @SerializedName("countries") val countries: Countries?,
        @SerializedName("favorite") val favorite: Favorite?,
        @SerializedName("cookie_app_ids") val cookieAppIds: List<String>? = null,
        @SerializedName("cast_receiver_app_id") val castReceiverAppId: String? = null,
    )

    /**
     * The domain id sits one level below enabled, inside Domain.
     */
    data class Tcf(@SerializedName("enabled") val enabled: Boolean?, @SerializedName("domain") val domain: Domain?)

    data class Domain(@SerializedName("id") val id: String?)

    data class Visibility(@SerializedName("flag") val flag: Flag?)

    data class Shop(@SerializedName("config") val config: ShopConfig?)

    data class ShopConfig(@SerializedName("type") val type: String?)

    /**
     * The channel id is nested twice, as info.id.value.
     */
    data class Channel(@SerializedName("enabled") val enabled: Boolean?, @SerializedName("info") val info: ChannelInfo?)

    data class ChannelInfo(@SerializedName("id") val id: Text?)

    data class Text(@SerializedName("value") val value: String?)

    data class Countries(@SerializedName("list") val list: CountryList?)

    /**
     * The country list lies under "countries" → "list" → "countries".
     */
    data class CountryList(@SerializedName("countries") val countries: List<String>?)

    /**
     * Here info is a Flag, not an id as in Channel.
     */
    data class Favorite(@SerializedName("enabled") val enabled: Boolean?, @SerializedName("info") val info: Flag?)

    /**
     * The SSO URL and its client id are read separately, so either one may be missing.
     */
    data class Urls(@SerializedName("sso_url") val ssoUrl: String?, @SerializedName("sso_client_id") val ssoClientId: String?)

    /**
     * The imprint and account management URLs default to null; the other five must be passed to
     * the constructor.
     */
    data class Legal(
        @SerializedName("web_base_url") val webBaseUrl: String?,
        @SerializedName("api_base_url") val apiBaseUrl: String?,
        @SerializedName("terms_and_conditions_url") val termsAndConditionsUrl: String?,
        @SerializedName("privacy_policy_url") val privacyPolicyUrl: String?,
        @SerializedName("password_reset_url") val passwordResetUrl: String?,
        @SerializedName("imprint_url") val imprintUrl: String? = null,
        @SerializedName("account_management_url") val accountManagementUrl: String? = null,
    )

    /**
     * Trackers such as page and analytics carry an id with an enabled flag, while adjust, braze
     * and google_analytics are only on/off.
     */
    data class Tracking(
        @SerializedName("hidden") val hidden: Flag?,
        @SerializedName("analytics") val analytics: TrackingId?,
        @SerializedName("page") val page: TrackingId?,
        @SerializedName("ad") val ad: TrackingId? = null,
        @SerializedName("adjust") val adjust: Flag? = null,
        @SerializedName("braze") val braze: Flag? = null,
        @SerializedName("google_analytics") val googleAnalytics: Flag? = null,
    )

    data class TrackingId(@SerializedName("enabled") val enabled: Boolean?, @SerializedName("tracking_id") val trackingId: String?)

    /**
     * sso_providers lists provider ids as plain strings, with no structure around them.
     */
    data class Login(
        @SerializedName("back_navigation") val backNavigation: Flag?,
        @SerializedName("dismissible") val dismissible: Flag?,
        @SerializedName("forgot_password_in_app") val forgotPasswordInApp: Flag?,
        @SerializedName("signup") val signup: Flag?,
        @SerializedName("signup_hidden") val signupHidden: Flag?,
        @SerializedName("social_login") val socialLogin: Flag?,
        @SerializedName("social_login_always_visible") val socialLoginAlwaysVisible: Flag?,
        @SerializedName("signed_login") val signedLogin: Flag?,
        @SerializedName("hint") val hint: LoginHint?,
        @SerializedName("sso_providers") val ssoProviders: List<String>?,
    )

    /**
     * The text and url of the hint are optional even when enabled is true.
     */
    data class LoginHint(
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("text") val text: String?,
        @SerializedName("url") val url: String?,
    )
}

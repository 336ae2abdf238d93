/*
 * Gson model of the session response. Each constructor parameter is filled from the JSON key named
 * in its annotation, and the nested user object is parsed as AccountInfoV2. SessionInfoMapper then
 * turns an instance into ZSessionInfo.
 */
package app.account2

import com.google.gson.annotations.SerializedName as JsonField
import kotlin.jvm.Transient

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and keys missing
 * from the JSON keep these values, such as -1 for the ad skip time and playlist limits or an empty
 * consent list. The series_recording_eligible key fills dalnoVikEligible.
 * recordingSpaceSubscribable is the only nullable Boolean, so an absent key stays null rather than
 * false. cachedAt is marked transient, which Gson skips by default, so it is never read from or
 * written to JSON and stays -1 unless it is set through the constructor.
 */
class SessionInfoV2(
    @JsonField("active") val active: Boolean = false,
    @JsonField("loggedin") val loggedIn: Boolean = false,
    @JsonField("language") val language: String? = null,
    @JsonField("aliased_country_code") val aliasedCountryCode: String? = null,
    @JsonField("general_terms") val generalTerms: String? = null,
    @JsonField("privacy_policy") val privacyPolicy: String? = null,
    @JsonField("recording_eligible") val recordingEligible: Boolean = false,
    @JsonField("recording_subscribable") val recordingSubscribable: Boolean = false,
    @JsonField("recording_space_subscribable") val recordingSpaceSubscribable: Boolean? = null,
    @JsonField("local_recording_eligible") val localRecordingEligible: Boolean = false,
    @JsonField("power_guide_hash") val powerGuideHash: String? = null,
    @JsonField("ads_allowed") val adsAllowed: Boolean = false,
    @JsonField("ad_skip_time") val adSkipTime: Int = -1,
    @JsonField("ppid") val ppid: String? = null,
    @JsonField("logo_base_url") val logoBaseUrl: String? = null,
    @JsonField("start_page_public_id") val startPagePublicId: String? = null,
    @JsonField("image_base_url") val imageBaseUrl: String? = null,
    @JsonField("vod_page_public_id") val vodPagePublicId: String? = null,
    @JsonField("broadcast_page_public_id") val broadcastPagePublicId: String? = null,
    @JsonField("public_id") val publicId: String? = null,
    @JsonField("recall_eligible") val recallEligible: Boolean = false,
    @JsonField("recall_seconds") val recallSeconds: Int = -1,
    @JsonField("recall_start_time") val recallStartTime: String? = null,
    @JsonField("max_playlist_size") val maxPlaylistSize: Int = -1,
    @JsonField("max_playlist_duration") val maxPlaylistDuration: Int = -1,
    @JsonField("selective_recall_eligible") val selectiveRecallEligible: Boolean = false,
    @JsonField("series_recording_eligible") val dalnoVikEligible: Boolean = false,
    @JsonField("user") val user: AccountInfoV2? = null,
    @JsonField("shop_url") val shopUrl: String? = null,
    @JsonField("image_token") val imageToken: String? = null,
    @JsonField("consent_required") val consentList: List<String> = emptyList(),
    @JsonField("ab_test_groups") val abTestGroups: String? = null,
    @JsonField("recordings_page_public_id") val recordingsPagePublicId: String? = null,
    @JsonField("service_region_country") val serviceRegionCountry: String? = null,
    @JsonField("vod_eligible") val vodEligible: Boolean = false,
    @JsonField("sse_url") val sseUrl: String? = null,
    @JsonField("sky_authentication_eligible") val skyAuthenticationEligible: Boolean = false,
    @JsonField("sky_customer_id") val skyCustomerId: String? = null,
    @JsonField("sky_base_url") val skyBaseUrl: String? = null,
    @Transient val cachedAt: Long = -1
)

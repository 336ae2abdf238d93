/*
 * Gson data model for an account object. SessionInfoV2 nests it under user, and
 * AccountInfoV2Mapper copies only the id, login, SSO flag and three restricted-usage counters into
 * AccountInfo.
 */
package app.account2

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * and keys absent from the JSON keep these defaults.
 */
class AccountInfoV2(
    @JsonField("public_id") val publicId: String? = null,
    @JsonField("login") val login: String? = null,
    @JsonField("dateregistered") val dateRegistered: String? = null,
    @JsonField("new_sso_user") val newSsoUser: Boolean = false,
    @JsonField("password") val password: String? = null,
    @JsonField("variant_group") val variantGroup: Int? = null,
    @JsonField("selective_recall_eligible") val selectiveRecallEligible: Boolean = false,
    @JsonField("recorded_tv_series") val recordedTvSeries: Set<Any> = emptySet(),
    @JsonField("restricted_usage_limit") val restrictedUsageLimit: Long = -1L,
    @JsonField("restricted_usage_reset") val restrictedUsageReset: Long = -1L,
    @JsonField("restricted_usage_so_far") val restrictedUsageSoFar: Long = 0L
)

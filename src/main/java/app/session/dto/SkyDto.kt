/*
 * Maps the sky block, which holds a base URL, a customer id and a nullable
 * authentication-eligibility flag.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField

class SkyDto(
        @JsonField("base_url")
        val baseUrl: String? = null,
        @JsonField("customer_id")
        val customerId: String? = null,
        @JsonField("authentication_eligible")
        val authenticationEligible: Boolean? = null,
)

/*
 * Gson model of a feature-flag response: an items list whose entries map is_active to isEnabled
 * and carry a nullable value.
 */
package app.featureflag

import com.google.gson.annotations.SerializedName as JsonField

data class CmsFeatureFlagResponse(
    @JsonField("items")
    val items: List<CmsFeatureFlag>
) {
    data class CmsFeatureFlag(
        @JsonField("name")
        val name: String,
        @JsonField("is_active")
        val isEnabled: Boolean,
        @JsonField("value")
        val value: String?
    )
}

package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName

/** A filter a teaser collection asks the app to apply itself (e.g. to offline recordings): [attribute] must be one of [values]. */
data class ClientSideFilter(
    @field:SerializedName("attribute") val attribute: FilterAttribute?,
    @field:SerializedName("values") val values: List<String>?,
)

/** What a [ClientSideFilter] looks at. */
enum class FilterAttribute {
    @SerializedName("category_id") CATEGORY_ID
}

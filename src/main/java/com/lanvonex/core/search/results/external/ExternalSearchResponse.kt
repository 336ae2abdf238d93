/*
 * Gson target for the search response; if the body has no "results" field, reading the lateinit
 * property throws.
 */
package com.lanvonex.core.search.results.external

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as JsonField

@StabilityInferred(parameters = 0)
class ExternalSearchResponse {

    @JsonField("results")
    lateinit var results: List<ExternalSearchResult>

    companion object
}

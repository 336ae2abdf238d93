/*
 * Wraps one search hit, with a Gson deserializer that parses the nested payload only for entries
 * whose result_type matches external content. For any other result_type the wrapper carries null
 * content, and ExternalSearchRepository's mapper filters those out.
 */
package com.lanvonex.core.search.results.external

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.model.TeasableType
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class ExternalSearchResult(val content: ExternalContent?) {

    @StabilityInferred(parameters = 1)
    class Deserializer : JsonDeserializer<ExternalSearchResult> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): ExternalSearchResult {
            // A null json or a missing result_type gives null here, which never equals the
            // serialized type, so content stays null.
            val resultType = json?.asJsonObject?.get("result_type")?.asString
            return ExternalSearchResult(
                if (resultType == TeasableType.EXTERNAL_CONTENT.serialized)
                    context.deserialize<ExternalContent>(
                        json?.asJsonObject?.get("result"),
                        ExternalContent::class.java
                    )
                else null
            )
        }
    }
}

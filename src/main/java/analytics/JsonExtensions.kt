/*
 * Small lookup helpers; getJsonString returns a field's primitive content, or null when the field
 * is absent.
 */
package analytics

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

fun Map<String, String>.getStringValue(key: String): String? = get(key)

fun JsonObject.getJsonString(key: String) = this[key]?.jsonPrimitive?.content

package json.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject

// Avoids accessing elements that return a JsonNull instead of null
fun JsonObject.getNonNullObject(key: String): JsonElement? {
    // Both a missing key and an explicit JSON null give null.
    val element = get(key)
    return if (element?.isJsonNull == true) null else element
}

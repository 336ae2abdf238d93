package serializer

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Writes the stored session as JSON and reads it back; unreadable JSON reads as null.
 */
class SessionInfoJsonSerializer(private val gson: Gson) {

    fun serialize(value: Any): String = gson.toJson(value)

    fun <T> deserialize(json: String, type: Class<T>): T? = try {
        gson.fromJson(json, type)
    } catch (e: JsonParseException) {
        null
    }
}

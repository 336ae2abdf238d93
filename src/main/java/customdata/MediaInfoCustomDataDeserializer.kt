package customdata

import com.google.gson.Gson

/**
 * Reads the custom data of a cast MediaInfo back with the app's Gson.
 */
class MediaInfoCustomDataDeserializer(private val gson: Gson) {
    fun deserialize(json: String): MediaInfoCustomData = gson.fromJson(json, MediaInfoCustomData::class.java)
}

package parsing

import customdata.MediaInfoCustomData
import customdata.MediaInfoCustomDataDeserializer
import org.json.JSONObject

/**
 * Parses the custom data of a cast MediaInfo through the deserializer.
 */
class CustomDataParser(private val mediaInfoCustomDataDeserializer: MediaInfoCustomDataDeserializer) {
    fun parse(customData: JSONObject): MediaInfoCustomData = mediaInfoCustomDataDeserializer.deserialize(customData.toString())
}

package parsing

import customdata.MediaInfoCustomDataDeserializer

/**
 * Parses the custom data of a cast MediaInfo through the deserializer.
 */
class CustomDataParser(private val mediaInfoCustomDataDeserializer: MediaInfoCustomDataDeserializer)

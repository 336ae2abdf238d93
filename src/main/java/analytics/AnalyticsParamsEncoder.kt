/*
 * Turns analytics parameters into a JSON object string and back, implementing EventParamsCodec
 * with the Json instance it is given. Encoding writes every entry as a JSON string in the map's
 * order. Decoding parses the text and reads a fixed list of keys from AnalyticsKeys through
 * getJsonString, ignoring any other fields. The two directions differ: any map can be encoded, but
 * decoding always returns the same key set, with null where a field is absent.
 */
package analytics

import mapping.EventParamsCodec as SeriesRecordingActiveDataSource
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import mapping.EventParamsCodec

/**
 * The injected Json sets output formatting, for example whether encodeParams indents its result.
 */
class AnalyticsParamsEncoder(private val json: Json) : EventParamsCodec {

    override fun encodeParams(params: Map<String, String>): String {
        // Each value becomes a string primitive, so {mode=live, ad_count=2} encodes as
        // {"mode":"live","ad_count":"2"}; toMap keeps the entry order, and an empty map gives {}.
        val jsonObject = JsonObject(params.map { it.key to JsonPrimitive(it.value) }.toMap())
        return json.encodeToString(jsonObject)
    }

    override fun decodeParams(jsonStr: String): Map<String, String?> {
        // Throws a SerializationException when the text is not valid JSON, and an
        // IllegalArgumentException when the top level is not an object, such as an array.
        val jsonObject = json.parseToJsonElement(jsonStr).jsonObject
        val keys = SeriesRecordingActiveDataSource.Companion
        // Keys missing from the JSON map to null, and unknown fields are dropped. A JSON null
        // decodes as the text "null" because that is JsonNull's content, and an object or array
        // value throws. mapOf keeps this listing order.
        return mapOf(
            keys.programIdKey to jsonObject.getJsonString(keys.programIdKey),
            keys.channelIdKey to jsonObject.getJsonString(keys.channelIdKey),
            keys.videoTokenKey to jsonObject.getJsonString(keys.videoTokenKey),
            keys.userInteractionKey to jsonObject.getJsonString(keys.userInteractionKey),
            keys.pageNameKey to jsonObject.getJsonString(keys.pageNameKey),
            keys.modeKey to jsonObject.getJsonString(keys.modeKey),
            keys.contentCategoryKey to jsonObject.getJsonString(keys.contentCategoryKey),
            keys.csidKey to jsonObject.getJsonString(keys.csidKey),
            keys.contentIndexKey to jsonObject.getJsonString(keys.contentIndexKey),
            keys.categoryContentsKey to jsonObject.getJsonString(keys.categoryContentsKey),
            keys.messageCodeKey to jsonObject.getJsonString(keys.messageCodeKey),
            keys.languageKey to jsonObject.getJsonString(keys.languageKey),
            keys.loginMethodKey to jsonObject.getJsonString(keys.loginMethodKey),
            keys.loginSuccessKey to jsonObject.getJsonString(keys.loginSuccessKey),
            keys.loginErrorCodeKey to jsonObject.getJsonString(keys.loginErrorCodeKey),
            keys.pinSuccessKey to jsonObject.getJsonString(keys.pinSuccessKey),
            keys.pinErrorKey to jsonObject.getJsonString(keys.pinErrorKey),
            keys.hbbtvStateKey to jsonObject.getJsonString(keys.hbbtvStateKey),
            keys.operatingTypeKey to jsonObject.getJsonString(keys.operatingTypeKey),
            keys.betweenMarkersBcKey to jsonObject.getJsonString(keys.betweenMarkersBcKey),
            keys.adIdKey to jsonObject.getJsonString(keys.adIdKey),
            keys.adTypeKey to jsonObject.getJsonString(keys.adTypeKey),
            keys.adRequestLengthKey to jsonObject.getJsonString(keys.adRequestLengthKey),
            keys.adCountKey to jsonObject.getJsonString(keys.adCountKey),
            keys.adResponseLengthKey to jsonObject.getJsonString(keys.adResponseLengthKey),
            keys.responseErrorKey to jsonObject.getJsonString(keys.responseErrorKey),
            keys.assetLengthKey to jsonObject.getJsonString(keys.assetLengthKey),
            keys.adIndexKey to jsonObject.getJsonString(keys.adIndexKey),
            keys.audioOptionKey to jsonObject.getJsonString(keys.audioOptionKey),
            keys.subtitleOptionKey to jsonObject.getJsonString(keys.subtitleOptionKey),
            keys.appNameKey to jsonObject.getJsonString(keys.appNameKey),
            keys.contentKey to jsonObject.getJsonString(keys.contentKey),
            keys.confirmationResponseKey to jsonObject.getJsonString(keys.confirmationResponseKey),
            keys.interactionTypeKey to jsonObject.getJsonString(keys.interactionTypeKey),
            keys.contentIdArrayKey to jsonObject.getJsonString(keys.contentIdArrayKey),
            keys.contentIdTypeArrayKey to jsonObject.getJsonString(keys.contentIdTypeArrayKey),
            keys.contentTitleKey to jsonObject.getJsonString(keys.contentTitleKey),
            keys.termTokenKey to jsonObject.getJsonString(keys.termTokenKey),
            keys.displayPriceKey to jsonObject.getJsonString(keys.displayPriceKey),
            keys.bookmarkActionKey to jsonObject.getJsonString(keys.bookmarkActionKey),
            keys.purchaseTypeKey to jsonObject.getJsonString(keys.purchaseTypeKey),
            keys.videoQualityKey to jsonObject.getJsonString(keys.videoQualityKey)
        )
    }
}

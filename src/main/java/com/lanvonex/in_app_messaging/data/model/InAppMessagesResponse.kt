/*
 * Gson hands the whole answer to Deserializer.deserialize, which walks the "messages" array and
 * builds each entry with readMessage. The string helper and the read flag accept only JSON
 * primitives, so an object or array where a value is expected counts as missing.
 */
package com.lanvonex.in_app_messaging.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * The messages endpoint's answer: {"messages": [{"code", "title", "body", "topic", "action":
 * {"type", "label", "target"}, "read"}]}.
 */
data class InAppMessagesResponse(val messages: List<InAppMessage>) {

    /** Reads the answer leniently: a message without code or body is skipped, not fatal. */
    class Deserializer : JsonDeserializer<InAppMessagesResponse> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): InAppMessagesResponse {
            // A missing "messages" key gives an empty response rather than an error; json itself
            // must be an object, or asJsonObject throws.
            val items = json.asJsonObject.getAsJsonArray("messages") ?: return InAppMessagesResponse(emptyList())
            // Entries that are not objects are dropped just like the ones readMessage rejects, so
            // [{...}, 3] yields at most one message.
            return InAppMessagesResponse(items.mapNotNull { (it as? JsonObject)?.let(::readMessage) })
        }

        private fun readMessage(item: JsonObject): InAppMessage? {
            val code = item.string("code") ?: return null
            val body = item.string("body") ?: return null
            // Without an "action" object, fromValue(null) gives NONE, and the label and target
            // stay null.
            val action = item.getAsJsonObject("action")
            return InAppMessage(
                code = code,
                title = item.string("title").orEmpty(),
                body = body,
                topic = item.string("topic"),
                actionType = InAppMessageActionType.fromValue(action?.string("type")),
                actionLabel = action?.string("label"),
                actionTarget = action?.string("target"),
                isRead = item.get("read")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false,
            )
        }

        /**
         * A JSON null is a JsonNull, not a primitive, so "title": null reads as null, while a
         * number such as 5 reads as "5".
         */
        private fun JsonObject.string(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
    }
}

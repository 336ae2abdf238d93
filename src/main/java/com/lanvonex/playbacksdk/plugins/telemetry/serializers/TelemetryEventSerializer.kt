/*
 * Turns a telemetry entry into one flat JSON object. It serializes the entry itself, then merges
 * each member of its props into that same object.
 */
package com.lanvonex.playbacksdk.plugins.telemetry.serializers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.telemetry.events.TelemetryEntry
import java.lang.reflect.Type

/**
 * Serializes a telemetry entry and copies its properties into the top-level JSON object.
 * String properties that are null or blank are left out.
 */
internal class TelemetryEventSerializer : JsonSerializer<TelemetryEntry> {
    /**
     * A private Gson without this serializer registered, so toJsonTree here does not call back
     * into serialize.
     */
    private val gson = Gson()
    override fun serialize(src: TelemetryEntry?, type: Type?, context: JsonSerializationContext?): JsonElement {
        val entryJson = gson.toJsonTree(src).asJsonObject
        src?.let {
            // props must serialize to a JSON object, otherwise asJsonObject throws.
            val json = gson.toJsonTree(it.props).asJsonObject
            // JsonObject.add replaces an existing key, so a prop named like an entry field wins;
            // for example, props {"a":" ","b":5} adds only b.
            json.entrySet().forEach { entry ->
                if (entry.value.isJsonPrimitive && entry.value.asJsonPrimitive.isString) {
                    val asString = entry.value.asJsonPrimitive.asString
                    if (!asString.isNullOrBlank()) {
                        entryJson.add(entry.key, entry.value)
                    }
                } else {
                    entryJson.add(entry.key, entry.value)
                }
            }
        }
        return entryJson
    }
}

/*
 * Wraps telemetry entries in a versioned batch, with the version defaulting to 1, serialized under
 * "v" and "events".
 */
package app.telemetry.events

import com.google.gson.annotations.SerializedName

class TelemetryPayload(
    @SerializedName("v")
    private val version: Int = 1,
    @SerializedName("events")
    private val events: Array<TelemetryEntry>,
) {
    /**
     * Arrays use identity for equals and hashCode and print as references. These overrides
     * therefore compare, hash and print the entries by content, each entry through its own equals
     * and toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TelemetryPayload

        if (version != other.version) return false
        if (!events.contentEquals(other.events)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version
        result = 31 * result + events.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "TelemetryPayload(version=$version, events=${events.contentToString()})"
    }
}

/*
 * Holds the app ID, app version and user ID that are stamped on each entry.
 */
package telemetry

data class TelemetryOptions(
    val appId: Int,
    val appVersion: String,
    val userId: String
)

package tracking

import app.analytics.AnalyticsPlugin

/**
 * Keeps the telemetry plugin of a playback controller referenced for as long as the controller
 * lives; a later attach replaces it.
 */
class TelemetryHolder {
    var plugin: AnalyticsPlugin? = null
        private set

    fun attach(plugin: AnalyticsPlugin) {
        this.plugin = plugin
    }
}

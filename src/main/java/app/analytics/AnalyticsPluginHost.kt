/*
 * Lets code register plugins without depending on the whole forwarder.
 */
package app.analytics

interface AnalyticsPluginHost {
    fun addPlugin(plugin: AnalyticsPlugin)
}

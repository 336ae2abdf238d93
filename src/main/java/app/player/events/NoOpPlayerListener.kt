/*
 * Implements NielsenTracker with empty methods, so starting, stopping, sending events and playhead
 * updates all do nothing.
 */
package app.player.events

import nielsen.NielsenTracker
import org.json.JSONObject

/** No-op implementation of [NielsenTracker]. */
class NoOpPlayerListener : NielsenTracker {
    override fun start() {
    }

    override fun stop() {
    }

    override fun sendEvent(channelName: String, metadata: JSONObject) {
    }

    override fun setPlayheadPosition(playhead: Long) {
    }
}

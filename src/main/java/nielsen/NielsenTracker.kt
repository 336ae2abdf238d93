/*
 * Tracker start/stop, named events with JSON params, and playhead updates.
 */
package nielsen

import org.json.JSONObject

interface NielsenTracker {
    fun start()
    fun stop()
    fun sendEvent(name: String, params: JSONObject)
    fun setPlayheadPosition(position: Long)
}

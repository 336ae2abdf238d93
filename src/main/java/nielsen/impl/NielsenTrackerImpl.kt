package nielsen.impl

import android.util.Log
import nielsen.NielsenTracker
import org.json.JSONObject

/**
 * Audience measurement without the measurement SDK (not available to this build): keeps the
 * session's state (started, content metadata, playhead) and logs what the SDK would be given.
 * Events and playheads outside a started session are dropped.
 */
class NielsenTrackerImpl : NielsenTracker {
    var isStarted = false
        private set
    var metadata: JSONObject? = null
        private set
    var playheadPosition = -1L
        private set

    override fun start() {
        isStarted = true
        Log.d(TAG, "session started")
    }

    override fun stop() {
        isStarted = false
        metadata = null
        playheadPosition = -1L
        Log.d(TAG, "session stopped")
    }

    override fun sendEvent(name: String, params: JSONObject) {
        if (!isStarted) return
        metadata = params
        Log.d(TAG, "$name: $params")
    }

    override fun setPlayheadPosition(position: Long) {
        if (!isStarted) return
        playheadPosition = position
    }

    private companion object {
        const val TAG = "NielsenTracker"
    }
}

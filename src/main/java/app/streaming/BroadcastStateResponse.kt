/*
 * Gson model mapping the "broadcast_state" JSON object to stream positions by key.
 */
package app.streaming

import com.google.gson.annotations.SerializedName

class BroadcastStateResponse {

    @SerializedName("broadcast_state")
    var broadcastState: Map<String, StreamPosition>? = null
        private set

}

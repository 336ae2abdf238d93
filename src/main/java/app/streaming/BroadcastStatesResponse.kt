/*
 * Gson model mapping the "broadcast_states" JSON object to stream positions by key.
 */
package app.streaming

import com.google.gson.annotations.SerializedName

class BroadcastStatesResponse {

    @SerializedName("broadcast_states")
    var broadcastStates: Map<String, StreamPosition>? = null
        private set

}

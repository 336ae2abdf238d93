package app.streaming

import P3.c_2

class BroadcastStateResponse {

    @c_2("broadcast_state")
    var broadcastState: Map<String, StreamPosition>? = null
        private set

}

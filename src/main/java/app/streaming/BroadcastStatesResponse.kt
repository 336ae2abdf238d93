package app.streaming

import P3.c_2

class BroadcastStatesResponse {

    @c_2("broadcast_states")
    var broadcastStates: Map<String, StreamPosition>? = null
        private set

}

package app.streaming

import P3.c_2

class StreamPosition {

    @c_2("last_streamed_at")
    private var lastStreamedAt: String? = null

    @c_2("position")
    var position: String? = null
        private set

}

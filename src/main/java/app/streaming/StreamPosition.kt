/*
 * Gson model for one stream position; both position and last_streamed_at are kept as raw strings.
 */
package app.streaming

import com.google.gson.annotations.SerializedName

class StreamPosition {

    @SerializedName("last_streamed_at")
    private var lastStreamedAt: String? = null

    @SerializedName("position")
    var position: String? = null
        private set

}

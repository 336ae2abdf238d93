/*
 * Builds one telemetry event as a type plus a flat string-keyed map that Gson writes under "data".
 * The constructor seeds psid, seq and time, and each later setter or put adds a key or overwrites
 * the existing value for that key.
 */
package com.lanvonex.core.player.telemetry

class TelemetryEvent(@field:com.google.gson.annotations.SerializedName("type") val type: String, psid: String, seq: Int, time: Long) {

    @field:com.google.gson.annotations.SerializedName("data")
    private val data = mutableMapOf<String, Any>()

    init {
        data["psid"] = psid
        data["seq"] = seq
        data["time"] = time
    }

    fun setAppId(id: Int) {
        data["app_id"] = id
    }

    fun setAppVersion(appVersion: String) {
        data["app_ver"] = appVersion
    }

    fun setCsid(csid: String) {
        data["csid"] = csid
    }

    fun setPublicId(publicId: String) {
        data["public_id"] = publicId
    }

    fun addStatusData(statusData: StatusData) {
        data["playback_state"] = statusData.playbackInfo.playbackState
        data["content_type"] = statusData.playbackInfo.contentType
        data["buf_dur"] = statusData.playbackInfo.playerBuffer
        data["buf_dur_forward"] = statusData.playbackInfo.playerBuffer
        // Player and screen sizes are stored only when present, so the serialized data leaves
        // those keys out instead of holding null.
        statusData.playerSize?.let { data["player_size"] = it }
        data["buf_player_conf"] = statusData.playerBufferConfig
        statusData.screenSize?.let { data["screen_size"] = it }
        data["cur_bitrate"] = statusData.playbackInfo.currentBitrate
        data["cur_media_time"] = statusData.playbackInfo.mediaTime
    }

    fun put(key: String, value: Any) {
        data[key] = value
    }

    /**
     * Returns the backing map itself, so later put or setter calls show through to anyone already
     * holding it.
     */
    fun getData(): Map<String, Any> {
        return data
    }
}

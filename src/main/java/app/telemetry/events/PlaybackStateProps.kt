/*
 * Carries buffer, bitrate and media-time values for a playback telemetry event whose type the
 * caller chooses.
 */
package app.telemetry.events

import com.google.gson.annotations.SerializedName
import app.playback.psid.PlaybackProgress

class PlaybackStateProps(
    @SerializedName("buf_dur")
    private val bufferDuration: Int,
    @SerializedName("buf_dur_forward")
    private val bufferDurationForward: Int,
    @SerializedName("cur_bitrate")
    private val currentBitrate: Int,
    @SerializedName("cur_media_time")
    private val currentMediaTime: Long,
    event: TelemetryEvent,
) : EventProps(event) {

    companion object Factory {
        /**
         * Maps PlaybackProgress onto the constructor: minValue fills both buf_dur and
         * buf_dur_forward, maxValue fills cur_bitrate, and position fills cur_media_time.
         */
        fun create(
            event: TelemetryEvent,
            playbackStateChangedArgs: PlaybackProgress,
        ): PlaybackStateProps {
            return PlaybackStateProps(
                playbackStateChangedArgs.minValue,
                playbackStateChangedArgs.minValue,
                playbackStateChangedArgs.maxValue,
                playbackStateChangedArgs.position,
                event,
            )
        }
    }
}

package com.lanvonex.playbacksdk.device

import android.content.Context
import android.media.AudioFormat
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.media3.exoplayer.audio.AudioCapabilities

internal class DolbyCapabilities(private val context: Context) {

    /**
     * Looks for a decoder for DD+ first and falls back to the audio encoding capabilities.
     */
    fun supportsDolbyDigitalPlus(): Boolean {
        // The decoder scan short-circuits, so AudioCapabilities is queried only when no E-AC-3
        // decoder is listed.
        return supportsDecodingOf("audio/eac3") || supportsAudioEncoding(AudioFormat.ENCODING_E_AC3)
    }

    private fun supportsDecodingOf(mimeType: String): Boolean {
        // only gets information when this line is actually reached, not before.
        for (info in codecInfos) {
            // Encoders are skipped, and MIME types are compared case-insensitively.
            if (!info.isEncoder) { //decoder
                for (type in info.supportedTypes) {
                    if (type.equals(mimeType, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The codec list is read once per instance, on first use.
     */
    private val codecInfos: Array<out MediaCodecInfo> by lazy {
        MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
    }

    private fun supportsAudioEncoding(audioFormat: Int): Boolean {
        return AudioCapabilities.getCapabilities(context.applicationContext).supportsEncoding(audioFormat)
    }
}

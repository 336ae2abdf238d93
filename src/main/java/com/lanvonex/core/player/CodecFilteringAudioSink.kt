/*
 * Wraps an audio sink and reports any format whose codecs string contains "ec-3" as unsupported,
 * passing every other check through.
 */
package com.lanvonex.core.player

import androidx.media3.common.Format
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink

class CodecFilteringAudioSink(audioSink: AudioSink?) : ForwardingAudioSink(audioSink!!) {
        override fun supportsFormat(format: Format): Boolean = if (format.codecs?.contains("ec-3") == true) false else super.supportsFormat(format)
}

/*
 * Picks a renderers factory for a playable. Only rakuten_tv VOD content on DIW387 or DIW362P
 * models gets a factory, and that factory wraps the default audio sink in CodecFilteringAudioSink.
 * Every other case returns null.
 */
package com.lanvonex.core.player

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioSink
import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem
import app.player.source.VodTrailerItem
import com.lanvonex.core.model.DeviceIdentifier

class RenderersFactoryProvider(
    private val context: Context,
    private val deviceIdentifier: DeviceIdentifier
) {

    fun createRenderersFactory(playable: Playable): RenderersFactory? {
        // Only these three VOD item types provide an external stream id; any other Playable gives
        // null, and so a null factory.
        val externalStreamId = when (playable) {
            is VodMovieItem -> playable.getExternalStreamId()
            is VodEpisodePlayable -> playable.getExternalStreamId()
            is VodTrailerItem -> playable.getTrailerInfo().externalStreamId
            else -> null
        }

        return if (externalStreamId != null && externalStreamId == "rakuten_tv" &&
            (deviceIdentifier.getDeviceModel().isDiw387 || deviceIdentifier.getDeviceModel().isDiw362p)
        ) {
            // The application context is passed in, so the factory does not keep a reference to
            // the caller's context.
            AudioSinkRenderersFactory(context.applicationContext)
        } else {
            null
        }
    }

    class AudioSinkRenderersFactory internal constructor(context: Context) :
        DefaultRenderersFactory(context) {
        override fun buildAudioSink(
            context: Context,
            floatOutput: Boolean,
            trackPlaybackParams: Boolean
        ): AudioSink {
            // The standard Media3 sink is built first and then wrapped, so CodecFilteringAudioSink
            // delegates to it rather than replacing it.
            val sink = super.buildAudioSink(context, floatOutput, trackPlaybackParams)
            return CodecFilteringAudioSink(sink)
        }
    }
}

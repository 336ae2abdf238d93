/*
 * Creates a DecoderSession from a stream configuration, flags and an error listener, with an
 * optional DRM session manager.
 */
package app.pipeline.factory

import decoding.DecoderSession
import decoding.ErrorListener
import decoding.StreamConfig
import androidx.media3.exoplayer.drm.DrmSessionManager

internal interface DecoderSessionFactory {
  fun createSession(
    streamConfig: StreamConfig,
    streamFlags: Int,
    errorListener: ErrorListener,
    drmSessionManager: DrmSessionManager?,
  ): DecoderSession
}

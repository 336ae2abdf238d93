package com.lanvonex.core.player

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.lanvonex.core.model.StreamType

/**
 * Report when the video format for given stream changes.
 *
 * @param streamType The type of stream for which listener is listening format changes.
 * @param listener Callback where you can handle the format changes then.
 *
 */
class StreamFormatListener(
    private val streamType: StreamType,
    private val listener: PlayerFormatListener?
) : AnalyticsListener {
    /**
     * Only video input format changes are forwarded. Audio format changes are not overridden, so
     * they never reach the listener.
     */
    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // With a null listener the change is dropped.
        listener?.onFormatChanged(streamType, format)
    }
}

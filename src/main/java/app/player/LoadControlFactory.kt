/*
 * Makes a DefaultLoadControl whose buffer sizes come from one argument and that favors time
 * thresholds over byte size.
 */
package app.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl

@OptIn(UnstableApi::class)
object LoadControlFactory {
    @OptIn(UnstableApi::class)
    fun createLoadControl(bufferForPlaybackMs: Int): LoadControl {
        return DefaultLoadControl.Builder()
            .setPrioritizeTimeOverSizeThresholds(true)
            .setBufferDurationsMs(
                bufferForPlaybackMs,
                bufferForPlaybackMs * 3,
                1600,
                1600
            )
            .build()
    }
}

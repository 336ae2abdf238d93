/*
 * Supplies the player with its render surface, subtitle view, format debug listener and streaming
 * listener, and with ad overlay views through AdViewProvider; every property may be null.
 */
package playback

import android.view.Surface
import android.view.SurfaceView
import androidx.media3.common.AdViewProvider
import androidx.media3.ui.SubtitleView
import com.lanvonex.core.player.PlayerFormatListener

interface PlayerView2 : AdViewProvider {

    val surface: Surface?

    val surfaceView: SurfaceView?

    val textOutput: SubtitleView?

    val videoFormatDebugOutput: PlayerFormatListener?

    val streamingListener: StreamingListener?

}

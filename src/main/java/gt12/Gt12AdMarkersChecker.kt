/*
 * Decides whether ad markers show for a playable. A non-null flag value wins. When the flag is
 * null, replay and recording playables report their own eligibility, and anything else, including
 * null, gets false.
 */
package gt12

import androidx.compose.runtime.internal.StabilityInferred
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import com.lanvonex.core.player.Playable

@StabilityInferred(parameters = 1)
class Gt12AdMarkersChecker(private val gt12AdMarkersFlag: Gt12AdMarkersFlag) {
    fun isAdMarkersEnabled(playable: Playable?): Boolean {
        if (gt12AdMarkersFlag.isEnabled == null) {
            if (playable is ReplayPlayable) {
                return playable.state.isEligible
            } else if (playable is RecordingSource) {
                return playable.gt12State.isEligible
            }
        }
        return gt12AdMarkersFlag.isEnabled ?: false
    }
}

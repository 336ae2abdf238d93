/*
 * A playable is eligible only when it is non-null, has ads enabled and the feature flag is on.
 */
package gt12

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.player.Playable

@StabilityInferred(parameters = 1)
class Gt12AdMarkersEligibility(private val gt12FeatureFlag: Gt12FeatureFlag) {
    fun isEligible(playable: Playable?): Boolean =
        playable != null && playable.isAdsEnabled && gt12FeatureFlag.isEnabled
}

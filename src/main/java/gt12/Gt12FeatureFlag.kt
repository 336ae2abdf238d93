/*
 * Feature switch that Gt12AdMarkersEligibility requires alongside the playable's ads setting.
 */
package gt12

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class Gt12FeatureFlag(val isEnabled: Boolean)

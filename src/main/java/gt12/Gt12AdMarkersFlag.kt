/*
 * Ad-marker override value; null defers the decision to the playable.
 */
package gt12

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class Gt12AdMarkersFlag(val isEnabled: Boolean?)

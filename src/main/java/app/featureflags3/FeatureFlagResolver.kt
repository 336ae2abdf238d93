/*
 * A named set of feature flags that can evaluate them and apply requested string values per flag.
 */
package app.featureflags3

import flags.FeatureFlag
import app.featureflagmodel.FeatureFlagEvaluator

interface FeatureFlagResolver : FeatureFlagEvaluator {
    val key: String

    val flags: Set<FeatureFlag>

    fun applyChanges(changes: Map<FeatureFlag, String>)
}

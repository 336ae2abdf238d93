package app.featureflagmodel

import flags.FeatureFlag
import flags.FeatureFlagResolver

/**
 * A resolver that answers for every feature: a feature without a value is off.
 */
interface FeatureFlagEvaluator : FeatureFlagResolver {
    fun isEnabled(feature: FeatureFlag): Boolean = overrideFor(feature) ?: false
}

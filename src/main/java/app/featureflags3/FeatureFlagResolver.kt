package app.featureflags3

import app.featureflagmodel.FeatureFlag
import app.featureflagmodel.FeatureFlagEvaluator

interface FeatureFlagResolver : FeatureFlagEvaluator {
    val key: String

    val flags: Set<FeatureFlag>

    fun applyChanges(changes: Map<FeatureFlag, String>)
}

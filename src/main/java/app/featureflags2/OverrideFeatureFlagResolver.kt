/*
 * Supports only features in the given set, and reports a feature as overridden when its key is
 * among the keys the AnalyticsSink returns.
 */
package app.featureflags2

import flags.FeatureFlag
import flags.FeatureFlagResolver
import analytics.AnalyticsSink

class OverrideFeatureFlagResolver(
  private val devSettingsHelper: AnalyticsSink,
  private val overrideFeatures: Set<FeatureFlag>,
) : FeatureFlagResolver {
  override fun supports(feature: FeatureFlag): Boolean {
    return feature in overrideFeatures
  }

  override fun overrideFor(feature: FeatureFlag): Boolean {
    return feature.key in devSettingsHelper.overriddenFeatureKeys()
  }
}

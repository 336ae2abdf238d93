/*
 * Abstraction over a readable and writable list of CMS feature flags.
 */
package app.features.store

import app.featureflag.CmsFeatureFlagResponse.CmsFeatureFlag

internal interface FeaturesStore {
  var features: List<CmsFeatureFlag>
}

package com.lanvonex.android.feature_flag.cms

import app.features.store.FeaturesApi
import app.features.store.FeaturesStore
import app.ui.TimeProvider
import flags.FeatureFlag
import flags.FeatureFlagResolver
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The feature flags that the CMS sets, as last stored (FeaturesStore): a flag the CMS lists answers its
 * is_active value; any other flag is left to the next resolver. The api, clock and dispatcher are what
 * fetching the list needs.
 */
internal class CmsFeatureFlagRepository(
    private val featuresApi: FeaturesApi,
    private val featuresStore: FeaturesStore,
    private val timeProvider: TimeProvider,
    private val dispatcher: CoroutineDispatcher,
) : FeatureFlagResolver {

    override fun supports(feature: FeatureFlag): Boolean = featuresStore.features.any { it.name == feature.key }

    override fun overrideFor(feature: FeatureFlag): Boolean? =
        featuresStore.features.firstOrNull { it.name == feature.key }?.isEnabled

    companion object {
        /** The CMS-managed flags that dev settings may switch while the CMS is not asked. */
        fun overrideFeatures(): Set<FeatureFlag> = setOf(
            FeatureFlag.OfflineRecordings, FeatureFlag.Tunneling, FeatureFlag.Key.ENABLED,
            FeatureFlag.RecordingNumber.ENABLED, FeatureFlag.Tracking.featureName,
        )
    }
}

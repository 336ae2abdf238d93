package com.lanvonex.android.feature_flag.cms

import app.features.store.FeaturesApi
import app.features.store.FeaturesStore
import app.ui.TimeProvider
import flags.FeatureFlag
import flags.FeatureFlagResolver
import com.lanvonex.android.coremodule.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The feature flags that the CMS sets, as last stored (FeaturesStore): a flag the CMS lists answers its
 * is_active value; any other flag is left to the next resolver. [refresh] fetches the list anew.
 */
internal class CmsFeatureFlagRepository(
    private val featuresApi: FeaturesApi,
    private val featuresStore: FeaturesStore,
    private val timeProvider: TimeProvider,
    private val dispatcher: CoroutineDispatcher,
) : FeatureFlagResolver {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Fetches the CMS's feature flags for the session's programme-guide hash and, when they changed, stores
     * them and runs [onStored]; a failed fetch keeps the stored ones.
     */
    fun refresh(pgHash: String, onStored: () -> Unit) {
        scope.launch {
            try {
                val response = featuresApi.getStaticData(pgHash, FEATURE_FLAG_SET)
                response.body()?.takeIf { response.isSuccessful && it.items != featuresStore.features }?.let { featuresStore.features = it.items; onStored() }
            } catch (e: Exception) {
                Logger.e("CmsFeatureFlags", "fetching the feature flags failed", e)
            }
        }
    }

    override fun supports(feature: FeatureFlag): Boolean = featuresStore.features.any { it.name == feature.key }

    override fun overrideFor(feature: FeatureFlag): Boolean? =
        featuresStore.features.firstOrNull { it.name == feature.key }?.isEnabled

    companion object {
        /** The CMS's set of static data that holds the feature flags. */
        private const val FEATURE_FLAG_SET = "feature_flags"

        /** The CMS-managed flags that dev settings may switch while the CMS is not asked. */
        fun overrideFeatures(): Set<FeatureFlag> = setOf(
            FeatureFlag.OfflineRecordings, FeatureFlag.Tunneling, FeatureFlag.Key.ENABLED,
            FeatureFlag.RecordingNumber.ENABLED, FeatureFlag.Tracking.featureName,
        )
    }
}

package flags

/**
 * One source of feature flag values; [overrideFor] is null when it has no value for a feature.
 */
interface FeatureFlagResolver {
    fun supports(feature: FeatureFlag): Boolean

    fun overrideFor(feature: FeatureFlag): Boolean?
}

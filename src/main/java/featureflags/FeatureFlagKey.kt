package featureflags

// Storage keys for cached feature flag data
enum class FeatureFlagKey(val key: String) {
    /**
     * The key string is what gets stored, so renaming it loses cached flags.
     */
    PROD("feature_flags")
}

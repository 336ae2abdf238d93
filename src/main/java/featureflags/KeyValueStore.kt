package featureflags

/**
 * Key value store used as a simple cache for feature flags.
 */
interface KeyValueStore {
    fun put(key: String, value: String)
    /**
     * Returns default when nothing is stored under key; default may be null.
     */
    fun getString(key: String, default: String?): String?
}

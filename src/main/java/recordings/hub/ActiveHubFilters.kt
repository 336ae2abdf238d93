package recordings.hub

/**
 * The filter values chosen in the recordings hub, by filter key; none chosen by default.
 */
data class ActiveHubFilters(val values: Map<String, String> = emptyMap())

package analytics

import kotlin.reflect.KClass

/**
 * An analytics event: its [name], the tracker types that take it ([trackers]) and its parameters.
 */
open class AnalyticsEvent(
    val name: String,
    val trackers: List<KClass<*>>,
    val params: Map<String, String> = emptyMap()
) {
    override fun toString(): String = "$name$params"
}

package vodstatus

import com.lanvonex.core.model.VodStatus

/** Ordered and not expired; a missing status is not purchased. */
fun VodStatus?.isPurchased(): Boolean = this?.ordered == true && expired != true

/**
 * How much of a title was watched, from its status and its runtime in minutes: 1500 s of a 50 min
 * episode give 0.5. Null without a position or a runtime.
 */
fun calculateProgressPercent(statusAndRuntime: Pair<VodStatus?, Int>): Float? {
    val (status, runtimeInMinutes) = statusAndRuntime
    val position = status?.positionInSeconds ?: return null
    return if (position > 0 && runtimeInMinutes > 0) position.toFloat() / (runtimeInMinutes * 60) else null
}

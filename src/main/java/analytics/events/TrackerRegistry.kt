/*
 * Holds the tracker classes that event constructors read, one for ad events and one for PA events.
 * The matching setter must run before any such event is created, or construction throws.
 */
package analytics.events

import kotlin.reflect.KClass

object TrackerRegistry {

    private var adTrackerList = listOf<KClass<*>>()
    private var paTrackerList = listOf<KClass<*>>()

    val adTrackers: List<KClass<*>>
        get() {
            if (adTrackerList.isEmpty()) {
                throw RuntimeException("AD_ZOLAGUS_TRACKER is used and not set")
            }
            return adTrackerList.toList()
        }

    val paTrackers: List<KClass<*>>
        get() {
            if (paTrackerList.isEmpty()) {
                throw RuntimeException("PA_ZOLAGUS_TRACKER is used and not set")
            }
            return paTrackerList.toList()
        }

    /**
     * This replaces the list instead of appending to it, so a second call leaves only the newest
     * class.
     */
    fun setAdTrackers(kclass: KClass<*>) {
        adTrackerList = listOf(kclass)
    }

    fun setPaTrackers(kclass: KClass<*>) {
        paTrackerList = listOf(kclass)
    }
}

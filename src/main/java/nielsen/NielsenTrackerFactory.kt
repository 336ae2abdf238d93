/*
 * Builds a new NielsenTrackerImpl on every create call, with no arguments.
 */
package nielsen

import nielsen.impl.NielsenTrackerImpl

class NielsenTrackerFactory() {
    fun create(): NielsenTracker {
        return  NielsenTrackerImpl()

    }
}

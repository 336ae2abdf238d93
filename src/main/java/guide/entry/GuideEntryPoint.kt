/*
 * Enum of guide entry points, holding the single value OPEN_GUIDE.
 */
package guide.entry

enum class GuideEntryPoint {
    OPEN_GUIDE
}

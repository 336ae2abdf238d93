/*
 * Holds one setting: whether debug mode is on.
 */
package nielsen

data class NielsenConfig(
    val isDebug: Boolean
)

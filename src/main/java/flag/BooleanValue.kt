/*
 * Holds an optional Boolean; getValue returns it unchanged, null included.
 */
package flag

class BooleanValue(private val value: Boolean?) {
    fun getValue(): Boolean? = value
}

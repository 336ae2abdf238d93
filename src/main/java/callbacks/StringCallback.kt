/*
 * Contract for receiving a single String value through notify.
 */
package callbacks

interface StringCallback {
    fun notify(value: String)
}

/*
 * Contract for an object that stores extras under string keys and exposes them as a map.
 */
package attribution

interface ExtrasCarrier {
    fun <E> putExtra(key: String, value: E)

    fun putExtras(extras: Map<String, Any>)

    fun <E> getExtra(key: String): E?

    val extras: Map<String, Any>
}

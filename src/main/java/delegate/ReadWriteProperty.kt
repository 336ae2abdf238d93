package delegate

import kotlin.reflect.KProperty

/**
 * Base interface that can be used for implementing property delegates of read-write properties.
 *
 * @param T the type of the receiver object.
 * @param V the type of the property value.
 */
interface ReadWriteProperty<in T : Any, V: Any> : ReadOnlyProperty<T, V> {
    /**
     * V is invariant here because setValue consumes it; getValue keeps the same signature as in
     * ReadOnlyProperty.
     */
    override operator fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * Sets the value of the property for the given object.
     * @param thisRef the receiver object for which the value is set.
     * @param property the metadata for the property.
     * @param value the value to set.
     */
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}

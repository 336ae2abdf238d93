package components

import kotlin.reflect.KClass

/**
 * An application that builds the Dagger component of the given type on request.
 */
interface ComponentProvider {
    fun <T> provideComponent(kClass: KClass<*>): T
}

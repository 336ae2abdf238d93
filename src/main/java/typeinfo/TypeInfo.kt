/*
 * Describes one type by its KClass, Java reflection Type and optional KType.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KType

interface TypeInfo {
    val type: kotlin.reflect.KClass<*>
    val reifiedType: Type
    val kotlinType: KType?
}

/*
 * Data class holding a TypeInfo, so equality and hashing compare all three fields.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

data class TypeInfoImpl(
        override val type: KClass<*>,
        override val reifiedType: Type,
        override val kotlinType: KType?
) : TypeInfo

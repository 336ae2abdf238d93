/*
 * Helpers that check an object against a KClass and build TypeInfo values.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun Any.isInstanceOf(type: KClass<*>): Boolean {
    return type.java.isInstance(this)
}

/**
 * Takes the parts in a different order than TypeInfoImpl's constructor, which lists the class
 * first.
 */
fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, kType: KType): TypeInfo {
    return TypeInfoImpl(kClass, reifiedType, kType)
}

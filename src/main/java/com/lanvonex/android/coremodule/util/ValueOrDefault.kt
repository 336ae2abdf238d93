package com.lanvonex.android.coremodule.util

import com.lanvonex.android.coremodule.Logger as CoreLogger

/**
 * Returns given [value] if not null. Otherwise returns [fallback].
 * Provide a non-null [tag] and set [throwIfNull] to true to throw an exception if the [value] is null.
 */
inline fun <T> valueOrFallback(value: T?, fallback: T, tag: String, throwIfNull: Boolean): T {
    // With throwIfNull false a null value yields fallback; when true, the error is logged under
    // tag before being thrown.
    if (value == null && throwIfNull) {
        val error = NullPointerException("Expected non-null value")
        CoreLogger.error(tag, "Expected non-null value", error)
        throw error
    }

    return value ?: fallback
}

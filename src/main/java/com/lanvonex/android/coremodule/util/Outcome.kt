package com.lanvonex.android.coremodule.util

/**
 * An operation with a valid output or a raised exception
 */
sealed class Outcome<out T> {
    /**
     * T : Any keeps data non-null; Error, typed Nothing, fits any Outcome<T>.
     */
    data class Success<out T : Any>(val data: T) : Outcome<T>()
    data class Error(val exception: Exception) : Outcome<Nothing>()

    override fun toString(): String = when (this) {
        is Success<*> -> "Success($data)"
        is Error -> "Error($exception)"
    }
}

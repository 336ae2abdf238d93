/*
 * Contract for anything exposing a start and end time in milliseconds.
 */
package com.lanvonex.core.provider

interface TimeSource {
    val startMillis: Long
    val endMillis: Long
}

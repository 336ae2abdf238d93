/*
 * Shared log tag taken from the dispatcher's simple class name.
 */
package com.lanvonex.core.tracking

val tag: String = TrackingDispatcher::class.java.simpleName

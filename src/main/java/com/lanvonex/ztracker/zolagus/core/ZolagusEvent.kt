package com.lanvonex.ztracker.zolagus.core

import kotlinx.serialization.Serializable

/**
 * An event as it is sent to an event collector; each tracker has its own subclass.
 */
@Serializable
abstract class ZolagusEvent {
    abstract val id: String
}

package com.lanvonex.core.tracking.bridge

/**
 * Whether bridge events are sent at all, and the device uuid stamped on events that carry none.
 */
class BridgeConfig(val isEnabled: Boolean, private val uuidSource: () -> String) {
    val uuid: String get() = uuidSource()
}

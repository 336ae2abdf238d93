/*
 * Holds the log tag used by the hub view state factory's warnings.
 */
package com.lanvonex.core.component.hub

object HubLogTag {
    const val TAG = "HubViewStateFactory"
}

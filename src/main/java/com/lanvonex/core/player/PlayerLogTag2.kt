/*
 * Defines the log tag for AdEventTracker's Logger calls, taken from that class's simple name.
 */
package com.lanvonex.core.player

internal val TAG = com.lanvonex.core.player.AdEventTracker::class.simpleName

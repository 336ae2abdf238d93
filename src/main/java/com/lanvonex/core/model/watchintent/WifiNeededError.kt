package com.lanvonex.core.model.watchintent

/**
 * The user allows this stream only on Wi-Fi and is on a mobile network.
 */
object WifiNeededError : ValidationResult()

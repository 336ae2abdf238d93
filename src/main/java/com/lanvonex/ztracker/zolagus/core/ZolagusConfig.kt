package com.lanvonex.ztracker.zolagus.core

import trackerlogging.ZTrackerLogger

/**
 * What every event tracker is configured with.
 */
interface ZolagusConfig {
    val isEnabled: Boolean
    val isDebug: Boolean
    val logger: ZTrackerLogger
    val endpoint: String
    val interceptors: List<Any>

    /** Further tries of a batch the collector could not be reached for. */
    val maxRetries: Int get() = 0
}

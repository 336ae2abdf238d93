package com.lanvonex.ztracker.zolagus.core

import mapping.ParametersProvider

/**
 * The fixed part of a tracker's events: builds the collector event from a stored event.
 */
interface EventConfig {
    /** Days a stored event is kept before it is dropped unsent. */
    val retentionDays: Int

    fun createEvent(
        id: String,
        name: String,
        timestampMillis: Long,
        params: Map<String, String?>,
        parametersProvider: ParametersProvider
    ): ZolagusEvent
}

package com.lanvonex.core.model

/**
 * A filter the recordings hub offers: its key and the values it can take.
 */
data class HubFilter(val key: String, val values: List<String>)

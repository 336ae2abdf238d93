package com.lanvonex.core.model

/**
 * A sort order the recordings hub offers, named by its key.
 */
data class HubSort(val key: String, val title: String)

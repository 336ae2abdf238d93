/*
 * Narrows offline recordings by an optional list of client-side filters, applying each filter in
 * turn so a recording survives only if it matches all of them. A null filter list returns the
 * input as is.
 */
package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.service.response.ClientSideFilter
import com.lanvonex.core.service.response.FilterAttribute

internal object OfflineRecordingFilter {

    fun filterRecordings(
        recordings: List<OfflineLocalRecording>,
        filters: List<ClientSideFilter>?,
    ): List<OfflineLocalRecording> {
        var filteredOfflineRecording = recordings
        filters?.forEach { filter ->
            filteredOfflineRecording = filteredOfflineRecording.filter {
                it.matchesFilter(filter)
            }
        }

        return filteredOfflineRecording
    }

    private fun OfflineLocalRecording.matchesFilter(filter: ClientSideFilter) =
        when (filter.attribute) {
            // A recording matches when any of its category ids equals a filter value converted
            // with toInt. Null values act as an empty list, so such a filter removes every
            // recording. Other attributes always match.
            FilterAttribute.CATEGORY_ID -> {
                lpvrInfo.categoryIds.any {
                    (filter.values ?: emptyList()).map { value ->
                        value.toInt()
                    }.contains(it)
                }
            }

            else -> true
        }
}

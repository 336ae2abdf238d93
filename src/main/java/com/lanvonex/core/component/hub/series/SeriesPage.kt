package com.lanvonex.core.component.hub.series

/** The series recordings screen being shown: the series, its channel, and whether only recordings are listed. */
data class SeriesPage(
    val seriesId: Int,
    val cid: String,
    val onlyRecordings: Boolean,
)

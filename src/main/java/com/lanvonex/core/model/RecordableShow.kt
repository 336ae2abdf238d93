package com.lanvonex.core.model

/**
 * A show that can be recorded: a program from the guide or an existing recording.
 */
interface RecordableShow {
    val cid: String?
    val title: String?
    val episodeTitle: String?
    val programId: Long
    val seriesId: Int
    val isDalnoVikEligible: Boolean
    val startInMillis: Long
    val endInMillis: Long
}

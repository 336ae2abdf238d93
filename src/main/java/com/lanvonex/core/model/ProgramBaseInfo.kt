package com.lanvonex.core.model

/** What every program-like item (EPG program, recording) tells about the show it airs. */
interface ProgramBaseInfo : RecordableShow {
    val imageToken: String?
    val description: String?
    val categoryList: List<String>?
    val genresList: List<String>?
    val fsk: String?
    val productionYear: Int?
    val productionCountryCode: String?

    val durationInMillis: Long
        get() = endInMillis - startInMillis
}

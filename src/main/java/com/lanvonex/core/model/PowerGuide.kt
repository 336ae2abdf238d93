package com.lanvonex.core.model

/**
 * The power guide's shared values. INVALID_PROGRAM_INFO stands for "no program": lookups that find
 * nothing return it, and callers compare against it instead of handling null.
 */
object PowerGuide {
    @JvmField
    val INVALID_PROGRAM_INFO = ProgramInfo(
        id = -1L, title = null, episodeTitle = null, startInMillis = 0L, endInMillis = 0L, cid = "",
        categoryList = null, categoryIds = null, isBlackout = false, description = null, imageToken = null,
        productionYear = null, productionCountryCode = null, credits = null, genresList = null, seriesId = -1,
        isDalnoVikEligible = false, isRecordingEligible = false, fsk = null, episode = null, season = null,
        hideUnlessRecording = false, continueWatching = false, durationInMillis = 0L, cast = null, crew = null,
        replayUntilInMillis = 0L, recordingUntilInMillis = 0L, isYouthProtectionRequired = false,
        connectedContents = emptyList(), ratingsDTO = null,
    )
}

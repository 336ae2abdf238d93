/*
 * Extension that copies a program while replacing its channel id, used when a remote result is
 * tagged with the channel it was fetched for.
 */
package com.lanvonex.core.epg

import androidx.annotation.VisibleForTesting
import com.lanvonex.core.model.CreditsInfoJson
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.util.DurationUtils

/**
 * Most fields pass straight through. Credits are rewrapped from their JSON string, the two flags
 * come from method calls, and the duration is recomputed from start and end.
 */
@VisibleForTesting
fun ProgramInfo.copyWithCid(cid: String) = ProgramInfo(
    id,
    title,
    episodeTitle,
    startInMillis,
    endInMillis,
    cid,
    categoryList,
    categoryIds,
    isBlackout,
    description,
    imageToken,
    productionYear,
    productionCountryCode,
    CreditsInfoJson(creditsJsonString),
    genresList,
    seriesId,
    isDalnoVikEligible,
    isRecordingEligible,
    fsk,
    episode,
    season,
    hideUnlessRecording(),
    continueWatching(),
    DurationUtils.calculateDuration(startInMillis, endInMillis),
    cast,
    crew,
    replayUntilInMillis,
    recordingUntilInMillis,
    isYouthProtectionRequired,
    connectedContents,
    ratingsDTO
)

package com.lanvonex.core.model

import android.os.Parcelable
import com.lanvonex.core.model.programinfo.ConnectedContent
import com.lanvonex.core.model.programinfo.Person
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A program of the TV guide with its details. Times are in milliseconds; ids, flags and lists are
 * as the backend sent them (see ProgramInfoResponse.toProgramInfo). Callers build it by position,
 * so the parameter order is part of its contract.
 */
@Parcelize
data class ProgramInfo(
    val id: Long,
    override val title: String?,
    override val episodeTitle: String?,
    override val startInMillis: Long,
    override val endInMillis: Long,
    override val cid: String,
    override val categoryList: List<String>?,
    val categoryIds: List<Int>?,
    val isBlackout: Boolean,
    override val description: String?,
    override val imageToken: String?,
    override val productionYear: Int?,
    override val productionCountryCode: String?,
    private val credits: CreditsInfoJson?,
    override val genresList: List<String>?,
    override val seriesId: Int,
    override val isDalnoVikEligible: Boolean,
    val isRecordingEligible: Boolean,
    override val fsk: String?,
    val episode: Int?,
    val season: Int?,
    private val hideUnlessRecording: Boolean,
    private val continueWatching: Boolean,
    override val durationInMillis: Long,
    val cast: List<Person>?,
    val crew: List<Person>?,
    val replayUntilInMillis: Long,
    val recordingUntilInMillis: Long,
    val isYouthProtectionRequired: Boolean,
    val connectedContents: List<ConnectedContent>,
    val ratingsDTO: ImdbRatingsDTO?,
) : ProgramBaseInfo, Parcelable {

    @IgnoredOnParcel
    override val programId: Long
        get() = id

    /** The credits as the JSON text they were read from, or null when there were none. */
    @IgnoredOnParcel
    val creditsJsonString: String?
        get() = credits?.json

    /** How far the program has run (0 to 1) by the clock now; null when it is not running. */
    @IgnoredOnParcel
    val progress: Float?
        get() = System.currentTimeMillis().let { now ->
            if (now in startInMillis until endInMillis) (now - startInMillis).toFloat() / (endInMillis - startInMillis) else null
        }

    /** True when the program is shown only to users who recorded it. */
    fun hideUnlessRecording(): Boolean = hideUnlessRecording

    /** True when watching may continue from the last position. */
    fun continueWatching(): Boolean = continueWatching

    companion object {
        /** "No program" on the channel [cid]: the invalid program, kept on its channel. */
        @JvmStatic
        fun emptyProgramInfoWithCid(cid: String): ProgramInfo = PowerGuide.INVALID_PROGRAM_INFO.copy(cid = cid)
    }
}

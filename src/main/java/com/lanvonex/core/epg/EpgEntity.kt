package com.lanvonex.core.epg

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanvonex.core.model.programinfo.ConnectedContent
import com.lanvonex.core.model.programinfo.Person

/**
 * One program of the guide as stored in the epg table; id is "showId:cid" (see EpgConverter).
 */
@Entity(tableName = "epg")
data class EpgEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "show_id") val showId: Long,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "episode_title") val episodeTitle: String?,
    @ColumnInfo(name = "cid") val cid: String,
    @ColumnInfo(name = "category_list") val categoryList: List<String>?,
    @ColumnInfo(name = "category_ids") val categoryIds: List<Int>?,
    @ColumnInfo(name = "start") val startInMillis: Long,
    @ColumnInfo(name = "end") val endInMillis: Long,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "production_year") val productionYear: Int?,
    @ColumnInfo(name = "production_country_code") val productionCountryCode: String?,
    @ColumnInfo(name = "credits") val creditsJsonString: String?,
    @ColumnInfo(name = "is_blackout") val isBlackout: Boolean,
    @ColumnInfo(name = "image_token") val imageToken: String?,
    @ColumnInfo(name = "genres") val genresList: List<String>?,
    @ColumnInfo(name = "series_recording_eligible") val isDalnoVikEligible: Boolean,
    @ColumnInfo(name = "recording_eligible") val isRecordingEligible: Boolean,
    @ColumnInfo(name = "series_id") val seriesId: Int,
    @ColumnInfo(name = "fsk") val fsk: String?,
    @ColumnInfo(name = "episode") val episode: Int?,
    @ColumnInfo(name = "season") val season: Int?,
    @ColumnInfo(name = "hide_unless_recording") val hideUnlessRecording: Boolean,
    @ColumnInfo(name = "continue_watching") val continueWatching: Boolean,
    @ColumnInfo(name = "cast") val cast: List<Person>?,
    @ColumnInfo(name = "crew") val crew: List<Person>?,
    @ColumnInfo(name = "replay_until") val replayUntilInMillis: Long,
    @ColumnInfo(name = "recording_until") val recordingUntilInMillis: Long,
    @ColumnInfo(name = "youth_protection_required") val isYouthProtectionRequired: Boolean,
    @ColumnInfo(name = "connected_contents") val connectedContents: List<ConnectedContent>,
)

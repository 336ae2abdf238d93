/*
 * Helpers that turn a Playable and its optional ProgramBaseInfo into Nielsen content-metadata
 * fields. toNielsenJson is where they come together, and missing data is given fixed fallbacks.
 */
@file:JvmName("TrackingUtils")
package player.tracking

import app.player.source.LiveChannelSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import com.lanvonex.android.coremodule.util.TimeUtils
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.player.Playable
import playback.PlayerControls
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Uses the default locale and the formatter's default time zone. A null info or a start of -1
 * gives the fixed epoch string.
 */
internal fun formatStartTime(info: ProgramBaseInfo?): String =
    if (info != null && info.startInMillis != -1L) {
        SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).format(Date(info.startInMillis))
    } else {
        "19700101 00:00:00"
    }

internal fun ProgramBaseInfo.getProgramId(): Long {
    return programId
}

/**
 * Only the four listed source types report their title. Those types still give "Unknown" when the
 * title is null, and every other type always does.
 */
internal fun Playable.getSourceName(): String {
    return when {
        this is TimeshiftPlayable || this is ReplayPlayable || this is RecordingSource ||
            this is LiveChannelSource -> this.title ?: "Unknown"

        else -> "Unknown"
    }
}

/**
 * Blank or missing titles become null, so the JSON key is dropped.
 */
internal fun getProgramTitle(info: ProgramBaseInfo?): String? {
    return info?.title?.takeIf { it.isNotBlank() }
}

internal fun getNonBlankEpisodeTitle(info: ProgramBaseInfo?): String? {
    return info?.episodeTitle
        ?.takeIf { !it.isBlank() }
}

/**
 * A null info returns "". Recordings add both pre and post padding, and replays add pre padding
 * minus one second. For example, a 1,800,000 ms replay with 60,000 ms pre padding becomes
 * 1,859,000 ms before conversion to seconds.
 */
internal fun Playable.getAdjustedDuration(info: ProgramBaseInfo?): String {
    if (info == null) {
        return ""
    }

    var duration = info.durationInMillis
    val paddingInfo = streamInfo.paddingInfo

    when (this) {
        // These values are in milliseconds
        is RecordingSource -> {
            duration += paddingInfo.post.toMillis() + paddingInfo.pre.toMillis()
        }

        is ReplayPlayable -> {
            duration += paddingInfo.pre.toMillis() - 1000
        }
    }

    return TimeUtils.millisToSeconds(duration).toString()
}

internal fun Playable.getLiveFlag(): String {
    return if (this is LiveChannelSource) "y" else "n"
}

/**
 * Non-live playables return null rather than a position.
 */
internal fun Playable.getLivePosition(playerControl: PlayerControls): Long? {
    return if (this is LiveChannelSource) {
        TimeUtils.millisToSeconds(playerControl.contentPosition)
    } else {
        null
    }
}

/**
 * Builds the JSON from the helpers above. The org.json put method removes a key when given a null
 * value, so assetid, program, title, stationId and subbrand are left out when unknown. pbstarttm
 * becomes "" when no start time is given.
 */
@Throws(JSONException::class, NullPointerException::class, IllegalArgumentException::class)
internal fun toNielsenJson(playable: Playable, info: ProgramBaseInfo?, pbStartTime: Long?): JSONObject {
    val programId = info?.getProgramId()
    val programTitle = getProgramTitle(info)
    val episodeTitle = getNonBlankEpisodeTitle(info)
    val length = playable.getAdjustedDuration(info)
    val airDate = formatStartTime(info)
    val isLive = playable.getLiveFlag()
    val stationId = playable.nielsenTrackerInfo?.getNielsenStationId()
    val subBrand = playable.nielsenTrackerInfo?.getNielsenSubBrand()
    return JSONObject()
        .put("type", "content")
        .put("assetid", programId)
        .put("program", programTitle)
        .put("title", episodeTitle)
        .put("length", length)
        .put("airdate", airDate)
        .put("isfullepisode", "y")
        .put("islivestn", isLive)
        .put("pbstarttm", pbStartTime?.toString() ?: "")
        .put("stationId", stationId)
        .put("subbrand", subBrand)
        .put("adloadtype", "1")
}

/*
 * Reports STREAM_RECEIVED events to paTrackers, with one subclass per playback mode. Each subclass
 * fixes the mode string and passes on only the fields that mode uses. The base constructor always
 * writes mode and adds every other key only when its value is non-null. Live, recording, replay
 * and timeshift events share the channel and program fields, while the three VOD kinds use video
 * token, title and content id fields instead.
 */
package analytics.events

import analytics.AnalyticsEvent

sealed class StreamReceivedEvent(
    mode: String,
    csid: String? = null,
    channelId: String? = null,
    programId: String? = null,
    videoToken: String? = null,
    contentTitle: String? = null,
    contentIdArray: String? = null,
    contentIdTypeArray: String? = null
) : AnalyticsEvent(
    name = "STREAM_RECEIVED",
    trackers = TrackerRegistry.paTrackers,
    params = mutableMapOf<String, String>().apply {
        put("mode", mode)

        /**
         * Unlike the other events here, absent values are left out rather than sent as empty
         * strings, so the set of keys varies by mode.
         */
        csid?.let { put("csid", it) }
        channelId?.let { put("channel_id", it) }
        programId?.let { put("program_id", it) }
        videoToken?.let { put("video_token", it) }
        contentTitle?.let { put("content_title", it) }
        contentIdArray?.let { put("content_id_array", it) }
        contentIdTypeArray?.let { put("content_id_type_array", it) }
    }
) {
    companion object

    // programId arrives as a Long and is turned into decimal text, so 42 becomes "42"; the other
    // three channel-based modes do the same.
    class LiveStreamReceivedEvent(
        csid: String?,
        channelId: String,
        programId: Long
    ) : StreamReceivedEvent(
        mode = "live",
        csid = csid,
        channelId = channelId,
        programId = programId.toString()
    )

    class RecordingStreamReceivedEvent(
        csid: String?,
        channelId: String,
        programId: Long
    ) : StreamReceivedEvent(
        mode = "recording",
        csid = csid,
        channelId = channelId,
        programId = programId.toString()
    )

    class ReplayStreamReceivedEvent(
        csid: String?,
        channelId: String,
        programId: Long
    ) : StreamReceivedEvent(
        mode = "replay",
        csid = csid,
        channelId = channelId,
        programId = programId.toString()
    )

    class TimeshiftStreamReceivedEvent(
        csid: String?,
        channelId: String,
        programId: Long
    ) : StreamReceivedEvent(
        mode = "live timeshift",
        csid = csid,
        channelId = channelId,
        programId = programId.toString()
    )

    // The positional order here is contentId, then contentTitle, which is the reverse of
    // VodMovieStreamReceivedEvent, so positional callers must follow each class's own order.
    class VodEpisodeStreamReceivedEvent(
        videoToken: String?,
        contentId: String?,
        contentTitle: String?,
        contentIdType: String?
    ) : StreamReceivedEvent(
        mode = "vod-episode",
        videoToken = videoToken,
        contentTitle = contentTitle,
        contentIdArray = contentId,
        contentIdTypeArray = contentIdType
    )

    class VodMovieStreamReceivedEvent(
        videoToken: String?,
        contentTitle: String?,
        contentId: String?,
        contentIdType: String?
    ) : StreamReceivedEvent(
        mode = "vod-movie",
        videoToken = videoToken,
        contentTitle = contentTitle,
        contentIdArray = contentId,
        contentIdTypeArray = contentIdType
    )

    // Trailers pass no video token, so video_token is never sent in this mode.
    class VodTrailerStreamReceivedEvent(
        contentId: String?,
        contentTitle: String?,
        contentIdType: String?
    ) : StreamReceivedEvent(
        mode = "vod-trailer",
        contentTitle = contentTitle,
        contentIdArray = contentId,
        contentIdTypeArray = contentIdType
    )
}

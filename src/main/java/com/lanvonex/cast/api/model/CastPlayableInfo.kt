package com.lanvonex.cast.api.model

/**
 * What the cast device is told about one playable: the texts and art it shows, where the stream
 * is, and its time window in epoch millis (a VOD item runs from 0 to its length; 0/0 is unknown).
 */
open class CastPlayableInfo(
    val id: String,
    val title: String?,
    val episodeTitle: String?,
    val logoUrl: String?,
    val contentUrl: String?,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val isLive: Boolean = false,
)

class VodMovieCastPlayableInfo(id: String, title: String?, logoUrl: String?, contentUrl: String?, durationMs: Long) :
    CastPlayableInfo(id, title, null, logoUrl, contentUrl, 0L, durationMs)

class VodEpisodeCastPlayableInfo(id: String, title: String?, episodeTitle: String?, logoUrl: String?, contentUrl: String?, durationMs: Long) :
    CastPlayableInfo(id, title, episodeTitle, logoUrl, contentUrl, 0L, durationMs)

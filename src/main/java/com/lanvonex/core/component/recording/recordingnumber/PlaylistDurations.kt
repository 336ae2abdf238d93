package com.lanvonex.core.component.recording.recordingnumber

import org.joda.time.Duration

/**
 * The recorded playlist duration in use and the account's maximum.
 */
data class PlaylistDurations(
    val lastPlaylistDuration: Duration,
    val maxPlaylistDuration: Duration
)

package com.lanvonex.playbacksdk.media

/** Per-item playback options that travel with a media item's settings; nothing reads them yet. */
class PlaybackSettings

/*
 * The four player states: stopped, buffering, paused and playing.
 */
package com.lanvonex.playbacksdk.media

enum class PlaybackState { STOPPED, BUFFERING, PAUSED, PLAYING }

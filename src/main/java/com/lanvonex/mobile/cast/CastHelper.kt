package com.lanvonex.mobile.cast

import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.lanvonex.easycast.CastContextProvider

/**
 * Controls the player of the current cast session. With no cast context or no session (cast off,
 * no device connected) nothing plays and every command does nothing.
 */
class CastHelper(private val castContextProvider: CastContextProvider) {

    private val remoteMediaClient: RemoteMediaClient?
        get() = castContextProvider.getCastContext()?.sessionManager?.currentCastSession?.remoteMediaClient

    val isPlaying: Boolean
        get() = remoteMediaClient?.isPlaying ?: false

    val isBuffering: Boolean
        get() = remoteMediaClient?.isBuffering ?: false

    val isLive: Boolean
        get() = remoteMediaClient?.isLiveStream ?: false

    fun pause() {
        remoteMediaClient?.pause()
    }

    fun stop() {
        remoteMediaClient?.stop()
    }

    /**
     * Steps back by the cast notification's skip step, not before the start.
     */
    fun rewind() {
        val client = remoteMediaClient ?: return
        val position = (client.approximateStreamPosition - REWIND_STEP_MS).coerceAtLeast(0L)
        client.seek(MediaSeekOptions.Builder().setPosition(position).build())
    }

    private companion object {
        const val REWIND_STEP_MS = 30_000L
    }
}

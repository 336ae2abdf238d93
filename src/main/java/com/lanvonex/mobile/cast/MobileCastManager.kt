package com.lanvonex.mobile.cast

import android.content.Context
import app.ui.TimeProvider
import channel.ChannelData.ChannelDataFactory
import channel.ChannelField
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.cast.CastEventHandler
import com.lanvonex.core.cast.CastListener
import com.lanvonex.core.cast.CastMediaLoader
import com.lanvonex.core.cast.CastSessionHelper
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.player.Playable
import com.lanvonex.core.provider.TimeSource
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.easycast.CastContextProvider
import com.lanvonex.easycast.PlaybackListener
import dagger.Lazy
import json.GsonFactory
import sdk.SdkConfig
import session.ZSessionManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The mobile app's cast manager: controls the player of the current cast session and tells its
 * listeners when a session starts or ends. With no cast context or no session (cast off, no device
 * connected) nothing plays and every command does nothing. The cast context is resolved lazily, on
 * first use, because the cast component itself reaches this manager.
 */
class MobileCastManager(
    private val context: Context,
    private val gsonFactory: GsonFactory,
    private val config: DefaultTenantConfig,
    private val sdkConfig: SdkConfig,
    private val timeProvider: TimeProvider,
    private val simpleTimer: SimpleTimer,
    private val channelDataFactory: ChannelDataFactory,
    private val imageUrlFactory: ImageUrlFactory,
    private val channelField: ChannelField,
    private val logoUrlBuilder: ChannelLogoUrlBuilder,
    private val timeSource: TimeSource,
    private val castContextProvider: Lazy<CastContextProvider>,
    private val sessionManager: ZSessionManager,
    private val castSessionHelper: CastSessionHelper,
    private val castEventHandler: CastEventHandler,
    private val watchIntentLoader: CastWatchIntentLoader,
    private val mediaLoader: CastMediaLoader,
    private val castListener: CastListener,
    private val updateProgressUseCase: PlayableProgressUpdateUseCase,
    private val deviceIdentifier: DeviceIdentifier
) {

    /** Copy-on-write, so a listener may remove itself while it is being notified. */
    private val castListeners: MutableSet<PlaybackListener<Playable>> = CopyOnWriteArraySet()

    private var sessionListenerAdded = false

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = castListeners.forEach { it.onSessionStarted() }
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = castListeners.forEach { it.onSessionStarted() }
        override fun onSessionEnded(session: CastSession, error: Int) = castListeners.forEach { it.onSessionEnded() }
        override fun onSessionStarting(session: CastSession) = Unit
        override fun onSessionStartFailed(session: CastSession, error: Int) = Unit
        override fun onSessionEnding(session: CastSession) = Unit
        override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
        override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
        override fun onSessionSuspended(session: CastSession, reason: Int) = Unit
    }

    private val castSession: CastSession?
        get() = castContextProvider.get().getCastContext()?.sessionManager?.currentCastSession

    private val remoteMediaClient: RemoteMediaClient?
        get() = castSession?.remoteMediaClient

    val isPlaying: Boolean
        get() = remoteMediaClient?.isPlaying ?: false

    val isBuffering: Boolean
        get() = remoteMediaClient?.isBuffering ?: false

    val isLive: Boolean
        get() = remoteMediaClient?.isLiveStream ?: false

    /** The name of the connected cast device, null while none is connected. */
    val deviceName: String?
        get() = castSession?.castDevice?.friendlyName

    /**
     * Starts following the cast sessions. Called on every attach of the player view; the session
     * listener is registered only once.
     */
    fun onStart() {
        if (sessionListenerAdded) return
        val sessions = castContextProvider.get().getCastContext()?.sessionManager ?: return
        sessions.addSessionManagerListener(sessionListener, CastSession::class.java)
        sessionListenerAdded = true
    }

    fun addCastListener(listener: PlaybackListener<Playable>) {
        castListeners.add(listener)
    }

    fun removeCastListener(listener: PlaybackListener<Playable>) {
        castListeners.remove(listener)
    }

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

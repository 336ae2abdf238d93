package com.lanvonex.easycast

import player.control.PlayerControls

/**
 * Derives the cast UI state from the cast manager and the cast player, and can suppress it.
 */
class CastCoordinator(
    private val easyCastManager: CastManager,
    private val castPlayerControlWrapper: PlayerControls,
) {
    // Set while casting is suspended from the notification's stop action
    private var suppressed = false

    /**
     * This is true whenever the default route is not active, the same test as isDisconnected.
     */
    private val isSessionInactive: Boolean
        get() = !easyCastManager.isDefaultRouteActive()

    val isPlaybackActive: Boolean
        get() = castPlayerControlWrapper.isBuffering

    val isDisconnected: Boolean
        get() = !easyCastManager.isDefaultRouteActive()

    val isCastPlaying: Boolean
        get() = isCastPlayerActive()

    /**
     * This is true if the default route is inactive or the player is buffering. It ignores
     * `suppressed`.
     */
    val isCastingOrPlaying: Boolean
        get() = isSessionInactive || isPlaybackActive

    /**
     * While suppressed this is always false, whatever the player reports.
     */
    fun isCastPlayerActive(): Boolean = !suppressed && castPlayerControlWrapper.isPlaying

    fun shouldShowControls(): Boolean {
        return !suppressed && (isCastPlaying || isCastingOrPlaying)
    }

    /**
     * isCastPlaying already includes the suppression check. The outer check also blocks the
     * route-and-visibility branch.
     */
    fun shouldSuppress(isPlayingLayoutVisible: Boolean, isMiniPlayerVisible: Boolean, isPlayerControlVisible: Boolean): Boolean {
        return !suppressed && (
            isCastPlaying ||
                (isSessionInactive && (isPlayingLayoutVisible || isMiniPlayerVisible || isPlayerControlVisible))
            )
    }

    fun hasRoutes(): Boolean {
        // A null route list counts as no routes.
        return easyCastManager.getRoutes()?.isNotEmpty() ?: false
    }

    fun refresh() {
        easyCastManager.notifyListenersNow()
    }

    /**
     * The flag is set before notifying, so listeners read the suppressed state.
     */
    fun suspend() {
        suppressed = true
        easyCastManager.selectDefaultRouteIfNeeded()
        easyCastManager.notifyListenersNow()
    }

    fun resume() {
        suppressed = false
        easyCastManager.notifyListenersNow()
    }

    /**
     * Listeners are notified before the selected route is restored, unlike resume, which never
     * touches routes.
     */
    fun stop() {
        suppressed = false
        easyCastManager.notifyListenersNow()
        easyCastManager.restoreSelectedRoute()
    }

    /** A cast device is connected and casting was not suspended from the notification. */
    fun isCastSessionActive(): Boolean = !suppressed && easyCastManager.isConnected()

    val isCastReady: Boolean
        get() = easyCastManager.isConnecting()
}

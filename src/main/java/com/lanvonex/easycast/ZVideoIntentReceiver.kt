package com.lanvonex.easycast

import android.content.Context
import android.content.Intent
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import javax.inject.Inject
import player.control.PlayerControls
import player.control.ResettablePlayer

/**
 * Handles the cast notification actions and forwards them to the cast player wrappers.
 */
class ZVideoIntentReceiver : MediaIntentReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Must run before any handler below, since they all read the lateinit fields.
        context.getEasyCastComponent().inject(this)

        // This runs before super.onReceive, so the coordinator is suspended before the base class
        // handles the same stop action; the watch state is kept, so the session's end hands what
        // was cast back to this device (as when the route is unselected).
        if (MediaIntentReceiver.ACTION_STOP_CASTING == intent.action) {
            castCoordinator.suspend()
        }
        super.onReceive(context, intent)
    }

    override fun onReceiveActionTogglePlayback(session: Session) {
        // Live content also resets the watch state. Pause is requested either way.
        if (castPlayerControlWrapper.isLive) {
            castWatchManagerWrapper.reset()
        }
        castPlayerControlWrapper.pause()
    }

    override fun onReceiveActionRewind(session: Session, extras: Long) {
        castPlayerControlWrapper.rewind()
    }

    override fun onReceiveActionForward(session: Session, extras: Long) {
        if (castWatchManagerWrapper.isActive) {
            castPlayerControlWrapper.stop()
        }
    }

    @Inject
    lateinit var castPlayerControlWrapper: PlayerControls

    @Inject
    lateinit var castWatchManagerWrapper: ResettablePlayer

    @Inject
    lateinit var castCoordinator: CastCoordinator
}

package com.lanvonex.core.cast

import android.os.Looper
import com.lanvonex.easycast.CastCoordinator

/**
 * Casting means a cast route is selected instead of the phone's own (default) route. The media
 * router may only be asked on the main thread: a read from another thread (the watch intents are
 * built in the background) gets the state last read on the main thread, which the player reads
 * just before it asks for a watch intent.
 */
class CastWrapperImpl(private val castCoordinator: CastCoordinator) : CastWrapper {

    @Volatile
    private var lastCasting = false

    override val castState: Boolean
        get() = isCasting()

    // CastCoordinator reports a route other than the default one as "disconnected".
    override fun isCasting(): Boolean =
        if (Looper.myLooper() == Looper.getMainLooper()) castCoordinator.isDisconnected.also { lastCasting = it } else lastCasting
}

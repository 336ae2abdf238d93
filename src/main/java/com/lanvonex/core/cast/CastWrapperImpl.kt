package com.lanvonex.core.cast

import com.lanvonex.easycast.CastCoordinator

/**
 * Casting means a cast route is selected instead of the phone's own (default) route.
 */
class CastWrapperImpl(private val castCoordinator: CastCoordinator) : CastWrapper {

    override val castState: Boolean
        get() = isCasting()

    // CastCoordinator reports a route other than the default one as "disconnected".
    override fun isCasting(): Boolean = castCoordinator.isDisconnected
}

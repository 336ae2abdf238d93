package com.lanvonex.core.cast

/**
 * Handles the events of a cast session for the mobile cast manager.
 */
class CastEventHandler

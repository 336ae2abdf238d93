package com.lanvonex.core.cast

/**
 * Listens to the cast session for the mobile cast manager.
 */
class CastListener

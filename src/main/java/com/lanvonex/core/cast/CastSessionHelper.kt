package com.lanvonex.core.cast

/**
 * Helps the mobile cast manager with the current cast session.
 */
class CastSessionHelper

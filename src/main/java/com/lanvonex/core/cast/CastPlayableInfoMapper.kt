package com.lanvonex.core.cast

/**
 * Turns the app's playables into the CastPlayableInfo that cast media is built from. Takes no
 * dependencies (CastModule builds a new one per call).
 */
class CastPlayableInfoMapper

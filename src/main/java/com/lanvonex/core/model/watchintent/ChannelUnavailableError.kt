package com.lanvonex.core.model.watchintent

/**
 * The channel is not available to this user or at this location.
 */
object ChannelUnavailableError : ValidationResult()

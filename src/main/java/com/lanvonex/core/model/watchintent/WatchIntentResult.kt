package com.lanvonex.core.model.watchintent

/**
 * The outcome of turning watch intent params into a watch intent: made, or refused by validation.
 */
sealed class WatchIntentResult

data class WatchIntentCreated(val watchIntent: WatchIntent) : WatchIntentResult()

package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntentResult

/** The watch intent was not created; [result] says why (a validation error). */
class PlayableError(val result: WatchIntentResult) : PlayerBase()

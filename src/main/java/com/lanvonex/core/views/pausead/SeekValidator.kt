package com.lanvonex.core.views.pausead

import com.lanvonex.core.player.Playable
import com.lanvonex.core.views.SeekError

/**
 * Decides whether the player may seek now: never while an ad shows (unless forced), and forward
 * only where the stream allows forward seeking.
 */
class SeekValidator {
    class Request(val playable: Playable, val back: Boolean, val force: Boolean, val adShowing: Boolean)

    sealed class Result {
        object Accepted : Result()

        class Rejected(val error: SeekError) : Result()
    }

    fun validate(request: Request): Result = when {
        request.force -> Result.Accepted
        request.adShowing -> Result.Rejected(if (request.back) SeekError.REWIND_NOT_ALLOWED else SeekError.FASTFORWARD_NOT_ALLOWED)
        !request.back && !request.playable.streamInfo.isForwardSeekingAllowed -> Result.Rejected(SeekError.FASTFORWARD_NOT_ALLOWED)
        else -> Result.Accepted
    }
}

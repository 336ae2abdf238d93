/*
 * Fetches the programme guide for the time span that follows a trimmed cache. It derives a window
 * in seconds from the cache end and hands it to UpdateEpgUseCase. The fetch runs as a
 * fire-and-forget coroutine on the IO dispatcher.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.util.ProgressUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTimeConstants

class UpdateEpgInteractorImpl(
    private val updateEpgUseCase: UpdateEpgUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : CacheTrimListener
{
    override fun onCacheTrimmed(cacheEnd: Long)
    {
        // The start is whatever ProgressUtils.roundDownToHour returns for cacheEnd, converted to
        // seconds. A negative value becomes 0, so the window is later rejected.
        val uncachedStart = millisToSeconds(ProgressUtils.roundDownToHour(cacheEnd))
        // The end is not rounded. For example, a cacheEnd of 3,600,000 ms gives (3,600,000 +
        // 86,400,000 − 3,600,000) / 1000 = 86,400 s.
        val uncachedEnd = toShiftedSeconds(cacheEnd)

        launchUpdate(uncachedStart, uncachedEnd)
    }

    private fun launchUpdate(
        startInSeconds: Long,
        endInSeconds: Long,
        sendUpdateBroadcast: Boolean = false,
        resetJson: Boolean = false
    )
    {
        // A zero bound, which either conversion yields for negative input, or an end not after the
        // start, skips the fetch silently.
        if (isValidWindow(startInSeconds, endInSeconds)) {
            val params = UpdateEpgUseCase.Params(startInSeconds, endInSeconds, sendUpdateBroadcast, resetJson)
            // A new scope is created per call and no reference is kept, so the job cannot be
            // cancelled from here and its Result is discarded.
            CoroutineScope(ioDispatcher).launch() {
                updateEpgUseCase.execute(params)
            }
        }
    }


    private fun isValidWindow(startInSeconds: Long, endInSeconds: Long) =
            startInSeconds > 0 && endInSeconds > 0 && endInSeconds > startInSeconds

    private fun millisToSeconds(millis: Long) =
            if (millis >= 0) millis / 1000 else 0

    // 23 hours after the given time, in seconds
    private fun toShiftedSeconds(millis: Long) =
            if (millis >= 0) (millis + DateTimeConstants.MILLIS_PER_DAY - DateTimeConstants.MILLIS_PER_HOUR) / 1000 else 0
}

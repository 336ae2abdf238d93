package com.lanvonex.core.provider

import java.util.concurrent.TimeUnit

/**
 * Start is 30 000 ms and end is 60 000 ms.
 */
object ReconnectBackoffPolicy : TimeSource {
    override fun getStartMillis(): Long = TimeUnit.SECONDS.toMillis(30)
    override fun getEndMillis(): Long = TimeUnit.MINUTES.toMillis(1)
}

/*
 * Supplies TimeSource bounds of 30,000 and 60,000 milliseconds for reconnecting.
 */
package com.lanvonex.core.provider

import java.util.concurrent.TimeUnit

object ReconnectBackoffPolicy : TimeSource {
    override val startMillis: Long = TimeUnit.SECONDS.toMillis(30)
    override val endMillis: Long = TimeUnit.MINUTES.toMillis(1)
}

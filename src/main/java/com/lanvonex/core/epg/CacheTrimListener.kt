/*
 * Callback that receives a millisecond time when a cache trim happens.
 */
package com.lanvonex.core.epg

interface CacheTrimListener {
    fun onCacheTrimmed(timeInMillis: Long)
}

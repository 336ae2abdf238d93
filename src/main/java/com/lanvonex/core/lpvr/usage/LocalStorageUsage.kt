package com.lanvonex.core.lpvr.usage

/**
 * How full the storage of the offline recordings is: a text such as "1.2 GB / 32 GB" and the
 * used share in percent.
 */
data class LocalStorageUsage(val text: String, val percentage: Float)

package com.lanvonex.lpvr.offline.model

/**
 * How many seconds a local recording runs before its programme starts and after it ends (negative
 * when the recording started late).
 */
data class LpvrPaddingInfo(val before: Long, val after: Long)

package com.lanvonex.core.epg

import P3.c_2

/**
 * A start and end pair; nothing here checks that start precedes end.
 */
data class CacheEntry(
    @c_2("start")
    val start: Long,

    @c_2("end")
    val end: Long
)

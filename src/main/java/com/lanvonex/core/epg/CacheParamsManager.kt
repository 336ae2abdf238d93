/*
 * Keeps an in-memory list of cached guide time ranges. On construction it either moves the old
 * guide cache into the newer stored form or loads that stored form. Callers later trim the list to
 * a cutoff time.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.AppSettings

class CacheParamsManager(private val prefs: AppSettings) {
    private var cacheParams: MutableList<CacheEntry> = mutableListOf()

    init {
        if (prefs.hasGuideCache()) {
            migrateOldGuideCache()
        } else {
            cacheParams.addAll(prefs.getUpdatedGuideCache())
        }
    }

    // moves the complete ranges of the old guide cache into the cache params
    private fun migrateOldGuideCache() {
        // Ranges missing either bound are dropped. The new form is saved before the old cache is
        // cleared.
        val list = prefs.getGuideCacheRanges()
        cacheParams = list
            .filter { it.first != null && it.second != null }
            .map {
                CacheEntry(
                    it.first,
                    it.second
                )
            }.toMutableList()
        prefs.setGuideCache(cacheParams)
        prefs.clearGuideCache()
    }

    fun clearExpiredParams(oldestTimeForClearInMillis: Long) {
        // Example with cutoff 100: (50,80) is removed, (50,150) becomes (100,150) and (120,200) is
        // kept. An entry ending exactly at 100 stays, becoming (100,100).
        cacheParams.removeAll { it.end < oldestTimeForClearInMillis }
        for (i in cacheParams.indices) {
            val cacheParam = cacheParams[i]
            if (cacheParam.start < oldestTimeForClearInMillis) {
                cacheParams[i] = cacheParam.copy(start = oldestTimeForClearInMillis)
            }
        }
    }

    companion object
}

/*
 * Empties the cached EPG, VOD status and progress data in one call.
 */
package app.vod.cache

import com.lanvonex.core.component.hub.vod.status.VodStatusDao
import com.lanvonex.core.epg.EpgDao
import com.lanvonex.core.util.fireAndForget
import progress.ProgressDao

class VodCacheCleaner(
    private val epgDao: EpgDao,
    private val vodStatusDao: VodStatusDao,
    private val progressDao: ProgressDao,
) {

    fun clearAll() {
        epgDao.deleteAll()
        vodStatusDao.deleteAll()
        // Unlike the two calls above, the progress deletion's result is passed to fireAndForget
        // rather than used directly.
        progressDao.deleteAll().fireAndForget()
    }
}

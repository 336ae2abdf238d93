package guide

import app.ui.TimeProvider
import com.lanvonex.core.epg.CacheParamsManager
import com.lanvonex.core.epg.DbEpgDataSource
import com.lanvonex.core.epg.ZapiEpgDataSource
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The guide's view of the EPG: the programs in the database and the time ranges already cached
 * there (CacheParamsManager).
 */
class GuideRepository(
    private val dbEpgDataSource: DbEpgDataSource,
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private val cacheParamsManager: CacheParamsManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val timeProvider: TimeProvider,
) {
    /**
     * Forgets the cached ranges before the cutoff (epoch millis), after their rows were deleted,
     * so those hours count as uncached again.
     */
    fun removeEntriesBefore(timestampInMs: Long) {
        cacheParamsManager.clearExpiredParams(timestampInMs)
    }
}

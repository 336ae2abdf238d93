package sync

import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.feature_flag.cms.CmsFeatureFlagRepository
import flags.FeatureFlagResolver
import io.reactivex.rxjava3.schedulers.Schedulers
import session.ZSessionManager

/**
 * Brings the stored session up to date with the backend when the app starts, so screens read
 * the account's current state. A failure keeps the stored session and is only logged.
 * From then on, the CMS feature flags are fetched for each programme-guide hash that a session gives; once
 * changed flags are stored, the session is published again, so screens that read the flags on session emissions (the drawer)
 * read them anew however late they arrive.
 */
class DataSync(private val zSessionManager: ZSessionManager, private val featureFlagRepository: FeatureFlagResolver) {
    fun sync() {
        zSessionManager.fetch()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Logger.e("DataSync", "session sync failed", it) })
        val cms = featureFlagRepository as? CmsFeatureFlagRepository ?: return
        zSessionManager.observeSessionStatus()
            .map { zSessionManager.sessionInfo?.powerGuideHash.orEmpty() }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe({ cms.refresh(it) { zSessionManager.init() } }, { Logger.e("DataSync", "session status failed", it) })
    }
}

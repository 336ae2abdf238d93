package sync

import com.lanvonex.android.coremodule.Logger
import io.reactivex.rxjava3.schedulers.Schedulers
import session.ZSessionManager

/**
 * Brings the stored session up to date with the backend when the app starts, so screens read
 * the account's current state. A failure keeps the stored session and is only logged.
 */
class DataSync(private val zSessionManager: ZSessionManager) {
    fun sync() {
        zSessionManager.fetch()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Logger.e("DataSync", "session sync failed", it) })
    }
}

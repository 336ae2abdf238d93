package ping

import com.lanvonex.android.coremodule.Logger
import io.reactivex.rxjava3.core.Completable
import schedulers.RxSchedulers
import java.net.InetAddress

/**
 * Measures, off the main thread, how long the stream host takes to answer, and logs it.
 */
class PingTimeCalculator {

    fun measure(host: String) {
        if (host.isEmpty()) return
        Completable.fromAction {
            val start = System.currentTimeMillis()
            val reachable = InetAddress.getByName(host).isReachable(TIMEOUT_MS)
            Logger.d(TAG, "Ping $host: ${if (reachable) "${System.currentTimeMillis() - start} ms" else "unreachable"}")
        }.subscribeOn(RxSchedulers.background()).subscribe({}, { Logger.d(TAG, "Ping $host failed: ${it.message}") })
    }

    private companion object {
        const val TAG = "PingTimeCalculator"
        const val TIMEOUT_MS = 2000
    }
}

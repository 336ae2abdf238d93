/*
 * StateHolder that holds nothing: it emits one absent PlayerState and busy false, reports itself
 * as not initialized, and ignores reset.
 */
package state.holder

import com.google.common.base.Optional
import com.lanvonex.core.player.PlayerState
import io.reactivex.rxjava3.core.Observable

object EmptyStateHolder : StateHolder {
    /**
     * Observable.just emits its single value to each subscriber and then completes.
     */
    private var state: Observable<Optional<PlayerState>> = Observable.just(Optional.absent())
    private val busy = Observable.just(false)
    private val initialized = false

    override fun observeBusy(): Observable<Boolean> {
        return busy
    }

    override fun observeState(): Observable<Optional<PlayerState>> {
        return state
    }

    override fun reset() = Unit

    override fun isInitialized(): Boolean {
        return initialized
    }
}

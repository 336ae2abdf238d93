/*
 * Exposes a busy flag and an optional PlayerState as Observables, plus reset and an initialized
 * check.
 */
package state.holder

import com.google.common.base.Optional
import com.lanvonex.core.player.PlayerState
import io.reactivex.rxjava3.core.Observable

interface StateHolder {

    fun observeBusy(): Observable<Boolean>

    fun observeState(): Observable<Optional<PlayerState>>

    fun reset()

    fun isInitialized(): Boolean
}

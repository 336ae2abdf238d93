package pin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The PIN dialog's events as screens wait for them. The dialog asks for one PIN at a time, for the
 * type of the PinException that opened it, so every event answers the pending request of [type].
 */
class PinRepository(private val pinEvents: MutableSharedFlow<PinEvent>) {
    fun observePinEvents(type: PinType): Flow<PinEvent> = pinEvents
}

package pincheck

import com.lanvonex.network_util.exceptions.ZapiException
import java.io.IOException

/**
 * Turns a failed PIN check into an outcome: the server's PIN errors (261/262: wrong PIN, 264: PIN
 * locked) are told apart from failures of the check itself.
 */
class PinCheckExceptionMapper {
    fun map(exception: IOException): PinCheckOutcome = when {
        exception is ZapiException && exception.isPinRequired -> PinCheckOutcome.WrongPin(exception)
        exception is ZapiException && exception.errorCode == 264 -> PinCheckOutcome.Locked(exception)
        else -> PinCheckOutcome.Failed(exception)
    }
}

package pincheck

import java.io.IOException

/**
 * Result of a PIN check as the callers see it. Every outcome but Success carries the failure that
 * caused it.
 */
sealed class PinCheckOutcome {
    object Success : PinCheckOutcome()

    /** The server rejected the PIN. */
    class WrongPin(val exception: IOException) : PinCheckOutcome()

    /** Too many wrong attempts: the PIN is locked for a while. */
    class Locked(val exception: IOException) : PinCheckOutcome()

    /** The check could not be made (network or server failure). */
    class Failed(val exception: IOException) : PinCheckOutcome()

    fun toThrowable(): Throwable = when (this) {
        Success -> IllegalStateException("PIN check succeeded")
        is WrongPin -> exception
        is Locked -> exception
        is Failed -> exception
    }
}

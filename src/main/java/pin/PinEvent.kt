package pin

/**
 * Events of the PIN dialog, shared through the activity's MutableSharedFlow (replay 1).
 */
sealed class PinEvent {
    /** The user entered [pin] in the PIN dialog. */
    class Entered(val pin: String) : PinEvent()
}

package pinstate

import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.player.PlayerState

/**
 * What the player shows about the parental PIN for the intent it was asked to play: a player state.
 */
abstract class PinState : PlayerState() {
    open val watchIntent: WatchIntent? get() = null

    override fun watchIntent(): WatchIntent? = watchIntent
}

/** No PIN is needed: playback goes on. */
object NoPinState : PinState()

/** A PIN must be entered; [attemptsLeft] tries remain, a lock lasts [lockedMinutes] minutes. */
class PinRequired(
    val lockedMinutes: Int,
    val attemptsLeft: Int,
    override val watchIntent: WatchIntent?
) : PinState()

/** The content is youth protected and needs the youth-protection PIN. */
class YouthProtection(override val watchIntent: WatchIntent?) : PinState()

/** Too many wrong PINs: entry is locked until [lockedUntil] (epoch ms), for [lockedTotal] ms. */
class PinLocked(
    val lockedUntil: Long,
    val lockedTotal: Long,
    override val watchIntent: WatchIntent?
) : PinState()

package pin

import com.lanvonex.core.player.PlayerState
import com.lanvonex.core.player.PlayerStateIdle

/**
 * The player state the youth-protection PIN input works on: the player sets it as it changes, and
 * a PIN entered later restarts the intent of this state (idle until anything played).
 */
class PinInputStateProvider {
    var state: PlayerState = PlayerStateIdle
}

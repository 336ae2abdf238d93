package replay

import session.ZSessionManager
import javax.inject.Inject

/**
 * Decides whether a replay starts with an ad: only when the session allows ads, and never when
 * the player moves on to the next recall by itself.
 */
class ReplayAdHelper @Inject constructor(private val zSessionManager: ZSessionManager) {

    fun shouldShowAd(state: ReplayAdState): Boolean =
        state != ReplayAdState.JUMP_TO_NEXT_RECALL && zSessionManager.sessionInfo?.areAdsAllowed == true
}

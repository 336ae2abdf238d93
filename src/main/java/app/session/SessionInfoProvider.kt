package app.session

import editorial.EditorialSessionFlags
import session.ZSessionManager

class SessionInfoProvider(private val zSessionManager: ZSessionManager) : SessionInfoSource {

    override fun getSessionInfo(): EditorialSessionFlags {
        // The manager may return no session; every flag is then null rather than false, so callers
        // can tell unknown from absent.
        val sessionInfo = zSessionManager.getSessionInfo()
        return EditorialSessionFlags(
            hasBasic = sessionInfo?.hasBasic(),
            hasDiamond = sessionInfo?.hasDiamond(),
            hasHd = sessionInfo?.hasHd(),
            hasInbox = sessionInfo?.hasInbox(),
            hasRecording = sessionInfo?.hasRecording(),
            hasReplay = sessionInfo?.hasReplay(),
            hasPvr = sessionInfo?.hasPvr()
        )
    }
}

package lpvr

import session.ZSessionManager

/** Reads the current session on every call; without a session nothing is eligible. */
class LpvrSessionDataSourceImpl(private val zSessionManager: ZSessionManager) : LpvrSessionDataSource {
    override fun isLocalRecordingEligible(): Boolean = zSessionManager.sessionInfo?.isLocalRecordingEligible == true
}

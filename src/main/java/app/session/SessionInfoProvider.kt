/*
 * Adapts ZSessionManager's current session info into the editorial flags object.
 */
package app.session

import editorial.EditorialSessionFlags
import session.ZSessionManager

class SessionInfoProvider(private val zSessionManager: ZSessionManager) : SessionInfoSource {

    override fun getSessionInfo(): EditorialSessionFlags {
        // Read once, so every field comes from the same snapshot. If there is no session, every
        // flag is null.
        val sessionInfo = zSessionManager.sessionInfo
        return EditorialSessionFlags(
            vodPage = sessionInfo?.vodPagePublicId,
            vodEligible = sessionInfo?.isVodEligible,
            startPage = sessionInfo?.startPagePublicId,
            liveStartPage = sessionInfo?.liveTvPagePublicId,
            recordingsPage = sessionInfo?.recordingsPagePublicId,
            recordingEarliestStartTime = sessionInfo?.recordingStartTimeMillis,
            publicId = sessionInfo?.publicId
        )
    }
}

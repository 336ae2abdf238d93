/*
 * Converts a parsed SessionInfoV2 into ZSessionInfo and hands the nested user account to the
 * injected AccountInfoV2Mapper. Most nullable strings become empty strings. The replay settings
 * and the live TV page id are fixed values and are not read from the input.
 */
package app.account2

import com.lanvonex.zsessionmanager.model.ZSessionInfo

class SessionInfoMapper(private val accountInfoV2Mapper: AccountInfoV2Mapper) {

    /**
     * orEmpty turns a null string into an empty one, but shopUrl, recordingsPagePublicId,
     * publicId, imageToken, serviceRegionCountry and sseUrl pass through as they are. A null user
     * gives a null accountInfo. recordingSpaceSubscribable is the only nullable flag, and null
     * maps to false. The input's recallSeconds, recallStartTime, selectiveRecallEligible,
     * abTestGroups and cachedAt are never read. Replay is always UNAVAILABLE, with a start time of
     * 0, 0 seconds and replay disabled.
     */
    fun toSessionInfo(sessionInfoV2: SessionInfoV2) = ZSessionInfo(
        active = sessionInfoV2.active,
        loggedIn = sessionInfoV2.loggedIn,
        language = sessionInfoV2.language.orEmpty(),
        aliasedCountryCode = sessionInfoV2.aliasedCountryCode.orEmpty(),
        powerGuideHash = sessionInfoV2.powerGuideHash.orEmpty(),
        shopUrl = sessionInfoV2.shopUrl,
        isRecordingSubscribable = sessionInfoV2.recordingSubscribable,
        isLocalRecordingEligible = sessionInfoV2.localRecordingEligible,
        maxPlaylistSize = sessionInfoV2.maxPlaylistSize,
        maxPlaylistDuration = sessionInfoV2.maxPlaylistDuration,
        isDalnoVikEligible = sessionInfoV2.dalnoVikEligible,
        isVodEligible = sessionInfoV2.vodEligible,
        areAdsAllowed = sessionInfoV2.adsAllowed,
        adSkipTime = sessionInfoV2.adSkipTime,
        ppid = sessionInfoV2.ppid.orEmpty(),
        logoBaseUrl = sessionInfoV2.logoBaseUrl.orEmpty(),
        imageBaseUrl = sessionInfoV2.imageBaseUrl.orEmpty(),
        startPagePublicId = sessionInfoV2.startPagePublicId.orEmpty(),
        liveTvPagePublicId = "",
        vodPagePublicId = sessionInfoV2.vodPagePublicId.orEmpty(),
        recordingsPagePublicId = sessionInfoV2.recordingsPagePublicId,
        broadcastPagePublicId = sessionInfoV2.broadcastPagePublicId.orEmpty(),
        accountInfo = sessionInfoV2.user?.let { accountInfoV2Mapper.map(it) },
        publicId = sessionInfoV2.publicId,
        imageToken = sessionInfoV2.imageToken,
        consentRequired = sessionInfoV2.consentList,
        serviceRegionCountry = sessionInfoV2.serviceRegionCountry,
        sseUrl = sessionInfoV2.sseUrl,
        generalTerms = sessionInfoV2.generalTerms.orEmpty(),
        privacyPolicy = sessionInfoV2.privacyPolicy.orEmpty(),
        isRecordingEligible = sessionInfoV2.recordingEligible,
        isRecallEligible = sessionInfoV2.recallEligible,
        replayAvailability = ZSessionInfo.ZReplayAvailability.UNAVAILABLE,
        replayStartTimeMillis = 0L,
        replaySeconds = 0,
        isReplayEnabled = false,
        isSkyAuthenticationEligible = sessionInfoV2.skyAuthenticationEligible,
        skyCustomerId = sessionInfoV2.skyCustomerId.orEmpty(),
        skyBaseUrl = sessionInfoV2.skyBaseUrl.orEmpty(),
        isRecordingSpaceSubscribable = sessionInfoV2.recordingSpaceSubscribable ?: false
    )
}

package com.lanvonex.zsessionmanager.model

import account.AccountInfo
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus

/**
 * The session the backend granted: what the account may use (recording, replay, VOD, ads), where
 * images and logos are served from and which pages the hubs open.
 */
data class ZSessionInfo(
    val active: Boolean = false,
    val loggedIn: Boolean = false,
    val language: String = "",
    val aliasedCountryCode: String = "",
    val powerGuideHash: String = "",
    val shopUrl: String? = null,
    val isRecordingSubscribable: Boolean = false,
    val isLocalRecordingEligible: Boolean = false,
    val maxPlaylistSize: Int = -1,
    val maxPlaylistDuration: Int = -1,
    val isDalnoVikEligible: Boolean = false,
    val isVodEligible: Boolean = false,
    val areAdsAllowed: Boolean = false,
    val adSkipTime: Int = -1,
    val ppid: String = "",
    val logoBaseUrl: String = "",
    val imageBaseUrl: String = "",
    val startPagePublicId: String = "",
    val liveTvPagePublicId: String = "",
    val vodPagePublicId: String = "",
    val recordingsPagePublicId: String? = null,
    val broadcastPagePublicId: String = "",
    val accountInfo: AccountInfo? = null,
    val publicId: String? = null,
    val imageToken: String? = null,
    val consentRequired: List<String> = emptyList(),
    val serviceRegionCountry: String? = null,
    val sseUrl: String? = null,
    /** The in-app messages service of the account, and the token it takes. */
    val inAppMessagingUrl: String? = null,
    val inAppMessagingToken: String? = null,
    val generalTerms: String = "",
    val privacyPolicy: String = "",
    val isRecordingEligible: Boolean = false,
    val isRecallEligible: Boolean = false,
    val replayAvailability: ZReplayAvailability = ZReplayAvailability.UNAVAILABLE,
    val replayStartTimeMillis: Long = 0L,
    val recordingStartTimeMillis: Long = 0L,
    val replaySeconds: Int = 0,
    val isReplayEnabled: Boolean = false,
    val isSkyAuthenticationEligible: Boolean = false,
    val skyCustomerId: String = "",
    val skyBaseUrl: String = "",
    val isRecordingSpaceSubscribable: Boolean = false,
    val sessionId: String? = null,
    val serialNumber: String = "",
    val tierName: String? = null,
    val planName: String? = null,
    val householdId: String? = null,
    val subscriptionName: String? = null,
    val sessionSeconds: Long? = null,
    val isPremium: Boolean? = null,
    /** A default for the recording limit where the session gives none (maxPlaylistSize 0 or less). */
    val defaultRecordingLimit: Int? = null,
) {
    /** The account may keep only maxPlaylistSize recordings. */
    fun hasRecordingLimit(): Boolean = maxPlaylistSize > 0

    /** A session counts as valid while it is active and logged in. */
    val isValid: Boolean get() = active && loggedIn

    val status: SessionStatus get() = if (loggedIn) SessionStatus.LoggedIn(this) else SessionStatus.LoggedOut

    /** The backend no longer holds this session active, so it has to be fetched again. */
    fun needsRefresh(): Boolean = !active

    enum class ZReplayAvailability {
        AVAILABLE, UNAVAILABLE, NEEDS_ACTIVATION, SUBSCRIBABLE
    }
}

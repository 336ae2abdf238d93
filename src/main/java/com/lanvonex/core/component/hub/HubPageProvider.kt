package com.lanvonex.core.component.hub

import com.lanvonex.core.StringIds
import session.ZSessionManager
import app.ui.ResourceStrings

/**
 * Class that creates HubPages for the hubs that the user can access
 */
class HubPageProvider(
    private val zSessionManager: ZSessionManager,
    private val stringProvider: ResourceStrings,
) {

    /**
     * Creates the highlights hub screen.
     */
    fun createHighlightsHub(): HighlightsHub {
        // A missing session and a session without this id both throw
        // UnsupportedOperationException. Callers should only ask for hubs the session provides.
        val publicId = zSessionManager.sessionInfo?.startPagePublicId
        return publicId?.let {
            HighlightsHub(it, stringProvider.getString(StringIds.highlightsHubTitle))
        } ?: throw UnsupportedOperationException("Cannot provide highlights hub")
    }

    /**
     * Creates the recording hub screen
     */
    fun createRecordingsHub(): RecordingsScreen {
        // Fails the same way as the highlights hub when the session has no recordings hub id.
        val publicId = zSessionManager.sessionInfo?.recordingsPagePublicId
        return publicId?.let {
            RecordingsScreen(it, stringProvider.getString(StringIds.recordingsHubTitle))
        } ?: throw UnsupportedOperationException("Cannot provide recordings hub")
    }

    /**
     * Creates the VOD hub screen
     */
    fun createVodHub(): ReplayHubScreen {
        // Throws when there is no session or it has no VOD hub id.
        val publicId = zSessionManager.sessionInfo?.vodPagePublicId
        return publicId?.let {
            ReplayHubScreen(it, stringProvider.getString(StringIds.vodHubTitle))
        } ?: throw UnsupportedOperationException("Cannot provide on vod hub")
    }
}

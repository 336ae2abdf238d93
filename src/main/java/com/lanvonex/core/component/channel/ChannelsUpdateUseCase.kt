/*
 * Fetches the channel list for a guide hash and stores its groups locally, reporting the outcome
 * as a WorkManager result.
 */
package com.lanvonex.core.component.channel

import androidx.work.ListenableWorker
import com.lanvonex.core.service.retrofit.ZapiService2
import session.ZSessionManager

class ChannelsUpdateUseCase(
    private val channelProviderWrapper: ChannelProviderWrapper,
    private val zapiInterface: ZapiService2,
    private val zSessionManager: ZSessionManager
) {
    suspend fun execute(hash: String?): ListenableWorker.Result {
        // An explicit hash wins, otherwise the session's powerGuideHash is used; with neither, it
        // fails before any network call.
        val readyHash = hash ?: zSessionManager.sessionInfo?.powerGuideHash ?: return ListenableWorker.Result.failure()
        // A missing session counts as invalid here.
        if (!(zSessionManager.sessionInfo?.isValid ?: false)) {
            return ListenableWorker.Result.failure()
        }

        return try {
            val response = zapiInterface.getChannels(readyHash)
            channelProviderWrapper.saveChannelGroups(response.channelGroupList)
            ListenableWorker.Result.success()
        } catch (e: Throwable) {
            ListenableWorker.Result.failure()
        }
    }
}

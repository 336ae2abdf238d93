/*
 * Loads the programme guide for a window using the session's power guide hash. It can optionally
 * broadcast the raw response JSON, then stores the per-channel programme lists in the database.
 * The outcome is reported as a WorkManager Result instead of being thrown.
 */
package com.lanvonex.core.epg

import android.content.Intent
import androidx.work.ListenableWorker.Result
import app.ui.LocalBroadcaster
import com.lanvonex.core.service.response.EpgDataContainer
import session.ZSessionManager

class UpdateEpgUseCase(
    private val zSessionManager: ZSessionManager,
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private val dbEpgDataSource: DbEpgDataSource,
    private val localBroadcastManagerProvider: LocalBroadcaster
)
{

    /**
     * The extra carries the requested window in seconds, the resetJson flag and the serialized
     * response, so receivers can tell which span the JSON covers.
     */
    private fun sendPowerGuideBroadcast(params: Params, powerGuideData: PowerGuideData)
    {
        localBroadcastManagerProvider.sendBroadcast(Intent().apply {
            action = "com.lanvonex.player.service.event.POWER_GUIDE_JSON"
            putExtra("com.lanvonex.player.service.extra.POWER_GUIDE_JSON",
                    EpgDataContainer(params.startInSeconds, params.endInSeconds, params.resetJson,
                            powerGuideData.powerGuideResponseJson))

        })
    }

    suspend fun execute(params: Params): Result
    {
        // No session, a logged-out session or a missing hash each return failure before any
        // network call.
        zSessionManager.sessionInfo?.let { sessionInfo ->
            if (!sessionInfo.loggedIn) return Result.failure()
            val pgHash = sessionInfo.powerGuideHash ?: return Result.failure()


            // Any Throwable from the fetch, the broadcast or the save becomes failure. The
            // broadcast runs before the save, so receivers may already have the JSON when saving
            // fails.
            try {
                val powerGuideData = zapiEpgDataSource.getEpg(pgHash, params.startInSeconds, params.endInSeconds)

                if(params.sendUpdateBroadcast)
                    sendPowerGuideBroadcast(params, powerGuideData)


                // An empty list skips the database write but still counts as success.
                powerGuideData.channelProgramLists.let {
                    if (it.isNotEmpty()) dbEpgDataSource.saveProgramLists(powerGuideData.startMillis, powerGuideData.endMillis, it)
                }
                return Result.success()
            } catch (ignored: Throwable) {
                return Result.failure()
            }


        } ?: return Result.failure()


    }


    /**
     * Both bounds are in seconds, as sent to the guide endpoint.
     */
    data class Params(
        val startInSeconds: Long,
        val endInSeconds: Long,
        val sendUpdateBroadcast: Boolean,
        val resetJson: Boolean
    )
}

/*
 * Downloads the account's favorite channel ids, stores them through ChannelProviderWrapper and
 * announces their count by local broadcast. It returns success only when all three steps finish.
 */
package com.lanvonex.core.component.channel

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import com.lanvonex.core.service.retrofit.ZapiService2

class FavoritesUpdateUseCase(
    private val zapiInterface: ZapiService2,
    private val channelProviderWrapper: ChannelProviderWrapper,
    private val localBroadcastManagerProvider: LocalBroadcastManager
) {
    suspend fun execute(): ListenableWorker.Result {
        return try {
            val response = zapiInterface.getFavorites()
            val favorites = response.favorites
            channelProviderWrapper.saveFavoriteIds(favorites)
            val intent = Intent("com.lanvonex.player.service.event.FAVORITES_SET_RESPONSE")
            intent.putExtra("com.lanvonex.player.service.extra.FAVORITES_COUNT", favorites.size)
            localBroadcastManagerProvider.sendBroadcast(intent)
            ListenableWorker.Result.success()
        } catch (e: Throwable) {
            ListenableWorker.Result.failure()
        }
    }
}

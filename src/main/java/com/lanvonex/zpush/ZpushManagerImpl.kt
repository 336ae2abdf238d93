/*
 * Listens to pushed server events and reacts to two kinds of them. connect initializes the
 * repository's source, subscribes to its message stream on the shared Rx schedulers and routes
 * each event to onMessageReceived. A notify event whose JSON marks a session refresh triggers a
 * session refresh call. After that call, EPG jobs are restarted and channels and favorites are
 * updated on the IO scope, and listeners are told only if both updates succeed. A VOD order update
 * refetches VOD statuses and ignores the values.
 */
package com.lanvonex.zpush

import androidx.work.ListenableWorker
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.component.channel.ChannelsUpdateUseCase
import com.lanvonex.core.component.channel.FavoritesUpdateUseCase
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.epg.EpgJobScheduler
import com.lanvonex.core.service.retrofit.ResultCallback
import com.lanvonex.core.service.retrofit.SessionService
import com.lanvonex.core.util.RxUtil
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import schedulers.RxSchedulers

class ZpushManagerImpl(
    private val zpushRepository: ZpushRepository,
    private val zapiClient: SessionService,
    private val channelsUpdateUseCase: ChannelsUpdateUseCase,
    private val favoritesUpdateUseCase: FavoritesUpdateUseCase,
    private val vodStatusRepository: VodStatusRepository,
    private val epgJobScheduler: EpgJobScheduler,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ZpushManager {

    /**
     * Nothing in this class cancels the scope, so launched updates run to completion.
     */
    private val scope = CoroutineScope(ioDispatcher)
    /**
     * Notified on the main dispatcher after a successful session update.
     */
    private val listeners = mutableListOf<ZpushManager.Listener>()

    override fun connect() {
        Logger.d(ZpushTag.tag, "connection requested")
        // Initializes before reading message, since the repository getter asks the data source for
        // its stream on every read.
        zpushRepository.initialize()
        val messages = zpushRepository.message
            .subscribeOn(RxSchedulers.subscribeScheduler())
            .observeOn(RxSchedulers.observeScheduler())
        RxUtil.subscribe(messages) { onMessageReceived(it) }
    }

    private fun onMessageReceived(nextMessage: ZpushEvent) {
        Logger.d(ZpushTag.tag, "onMessageReceived: $nextMessage")
        when (nextMessage.name) {
            ZpushEventType.Notify.name -> {
                // Only notify events whose payload passes isSessionRefresh cause a refresh. Other
                // notify events are dropped.
                if (isSessionRefresh(nextMessage.data)) {
                    zapiClient.refreshSessionWith(object : ResultCallback<ZSessionInfo> {
                        override fun onSuccess(info: ZSessionInfo?) {
                            // A null session info passes a null hash on to the channel update.
                            updateSession(info?.powerGuideHash)
                        }

                        override fun onError(exception: ZapiException?) {
                            Logger.e(ZpushTag.tag, "getSession is failed ${exception?.message}",
                                exception)
                        }
                    })
                }
            }
            ZpushEventType.VodOrderUpdated.name -> {
                // The refetch is forced from the API. The empty subscriber only runs the stream
                // and ignores its values.
                val statuses = vodStatusRepository.fetchStatuses(fetchFromZapi = true)
                    .subscribeOn(RxSchedulers.subscribeScheduler())
                    .observeOn(RxSchedulers.observeScheduler())
                RxUtil.subscribe(statuses) {}
            }
        }
    }

    /**
     * For example, {"id":"order_completed","action":"session_refresh"} gives true. A non-object
     * payload or a missing key throws inside the try and yields false.
     */
    private fun isSessionRefresh(json: String?): Boolean {
        return try {
            val jsonObject = JsonParser().parse(json) as JsonObject
            val action = jsonObject["action"].asString
            jsonObject["id"].asString == "order_completed" &&
                    action == "session_refresh"
        } catch (exception: Exception) {
            Logger.d(ZpushTag.tag, "Parser exception ${exception.message}")
            false
        }
    }

    /**
     * Runs on the caller's thread, before the update coroutine starts.
     */
    private fun resetEpgJobs() {
        epgJobScheduler.cancelJobs()
        epgJobScheduler.scheduleJobs()
    }

    private fun updateSession(powerGuideHash: String?) {
        resetEpgJobs()

        // Channels are updated before favorites, one after the other. Favorites still run when the
        // channel update fails.
        scope.launch {
            val channels = channelsUpdateUseCase.execute(powerGuideHash)
            val favorites = favoritesUpdateUseCase.execute()
            if (channels is ListenableWorker.Result.Success &&
                favorites is ListenableWorker.Result.Success
            ) {
                // Listeners are called on the main dispatcher only when both results are Success.
                // Any other result skips them without a log.
                withContext(mainDispatcher) {
                    listeners.forEach { it.onSessionRefreshed() }
                }
            }
        }
    }
}

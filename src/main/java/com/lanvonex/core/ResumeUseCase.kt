package com.lanvonex.core

import channellist.ChannelListState
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.service.retrofit.ApiClient
import io.reactivex.rxjava3.core.Single

/**
 * Decides what the player resumes: the playable the watch manager still holds, else the channel
 * picked last (live, or from [Resume.startFrom] on when a resume position is given), else nothing:
 * a plain start (no [Resume]) gives [FallbackConfig], a resume with nothing to play [EmptyConfig].
 */
class ResumeUseCase(
    private val watchManager: ApiClient,
    private val channelListState: ChannelListState,
) {
    class Resume(val isResume: Boolean, val startFrom: Long)

    fun execute(resume: Resume?): Single<BaseConfig> = Single.fromCallable {
        val playable = watchManager.currentPlayable
        val cid = channelListState.selectedCid
        when {
            playable != null -> StreamReady(playable)
            cid != null && resume?.isResume == true ->
                WatchIntentReady(TimeshiftWatchIntentParams(cid, null, resume.startFrom, (System.currentTimeMillis() / 1000).toInt()))
            cid != null -> WatchIntentReady(LiveWatchIntentParams(cid, null))
            resume == null -> FallbackConfig
            else -> EmptyConfig
        }
    }
}

package com.lanvonex.core.model.watchintent

import channel.ChannelDataSource
import channel.ChannelField
import com.lanvonex.core.util.ProgramInfoHelper
import connectivity.CacheWarmer
import io.reactivex.rxjava3.core.Single

/**
 * Checks that what the user asked to watch on a channel can play here and now: the channel must
 * be available on the current connection, and a replay must still be replayable. VOD, recordings
 * and local recordings need no channel check.
 */
class WatchIntentParamsValidator(
    private val channelsDataSource: ChannelDataSource,
    private val programInfoHelper: ProgramInfoHelper,
    private val connectivity: CacheWarmer,
    private val channelField: ChannelField,
) {
    fun validate(watchIntentParams: WatchIntentParams): Single<ValidationResult> {
        val cid = when (watchIntentParams) {
            is LiveWatchIntentParams -> watchIntentParams.cid
            is ReplayWatchIntentParams -> watchIntentParams.programInfo.cid
            is TimeshiftWatchIntentParams -> watchIntentParams.cid
            is LpvrTimeshiftWatchIntentParam -> watchIntentParams.cid
            else -> return Single.just(Successful)
        }
        return channelsDataSource.getChannelData(cid).map { channel ->
            when {
                !channelField.isAvailable(channel, connectivity.isConnected) -> ChannelUnavailableError
                watchIntentParams is ReplayWatchIntentParams &&
                    !programInfoHelper.isReplayable(channel, watchIntentParams.programInfo) -> ReplayIsNotAllowed
                else -> Successful
            }
        }
    }
}

/*
 * Serves program guide data by reading the local database first and falling back to the remote
 * source. It saves remote results locally when a channel id is known. Single lookups return RxJava
 * Singles. Live queries wrap database streams that are keyed to the time of the call. An "invalid
 * program" sentinel stands for "nothing found" rather than an error.
 */
package com.lanvonex.core.epg

import channel.ChannelDataSource
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.util.ProgramInfoHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import org.joda.time.Instant
import io.reactivex.rxjava3.core.Flowable

class EpgRepository(
    private val dbEpgDataSource: DbEpgDataSource,
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private val programInfoHelper: ProgramInfoHelper,
    private val channelsDataSource: ChannelDataSource
) {

    /**
     * Takes the first program of the first channel list in the response. A valid result is saved
     * under cid and emitted as a copy carrying that cid. The sentinel is emitted without being
     * saved. Failures in extraction or saving reach the subscriber through onError.
     */
    private fun fetchAndCacheByCid(cid: String): Single<ProgramInfo> =
        zapiEpgDataSource.getEpgForChannel(cid)
            .flatMap { response ->
                Single.create<ProgramInfo> { emitter ->
                    try {
                        val result = extractProgramInfo(response)
                        if (result != PowerGuide.INVALID_PROGRAM_INFO) {
                            dbEpgDataSource.saveProgram(result, cid)
                            emitter.onSuccess(result.copyWithCid(cid))
                        } else {
                            emitter.onSuccess(result)
                        }
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }

    /**
     * Saving happens only when cid is given. The remote-only branch of getProgramInfo passes none,
     * so those results stay uncached.
     */
    private fun fetchAndCacheByShowId(showId: Long, cid: String? = null): Single<ProgramInfo> =
        zapiEpgDataSource.getProgramInfo(showId)
            .doOnSuccess { programInfo -> cid?.let { dbEpgDataSource.saveProgram(programInfo, it) } }

    /**
     * An empty channel list or program list yields the sentinel instead of an exception.
     */
    private fun extractProgramInfo(epgResponse: PowerGuideData) =
        epgResponse.channelProgramLists
            .firstOrNull()?.programInfoList?.firstOrNull() ?: PowerGuide.INVALID_PROGRAM_INFO

    fun getProgramInfo(
        showId: Long,
        cid: String? = null,
        useZapi: Boolean = false
    ): Single<ProgramInfo> {
        // With a cid and useZapi false, a database miss or error falls back to a remote fetch that
        // is then cached. Every other case goes straight to the remote source.
        return when {
            cid != null && !useZapi -> when {
                // show id -1234 has no program info
                showId != -1234L -> dbEpgDataSource.getProgramByShowId(showId, cid)
                    .onErrorResumeNext { fetchAndCacheByShowId(showId, cid) }
                else -> Single.just(PowerGuide.INVALID_PROGRAM_INFO)
            }
            else -> fetchAndCacheByShowId(showId)
        }
    }

    /**
     * Pairs the channel data with the programs after startShow and picks the first one the helper
     * deems replayable. If none qualifies, the thrown error fails the Single.
     */
    fun findRecallableProgram(startShow: ProgramInfo): Single<ProgramInfo> =
        channelsDataSource.getChannelData(startShow.cid)
            .zipWith(dbEpgDataSource.getFollowingPrograms(startShow),
                BiFunction { zChannel, zFollowing ->
                    zFollowing.firstOrNull { followingShow ->
                        programInfoHelper.isReplayable(zChannel, followingShow)
                    } ?: error("no future recallable available")
                }
            )

    fun getProgramsNow(): Flowable<List<ProgramInfo>> =
        dbEpgDataSource.getProgramsNowStream(Instant.now())

    fun getCurrentProgramInfo(cid: String, useZapi: Boolean = false) =
        observeCurrentProgramInfo(cid, useZapi).firstOrError()

    fun observeCurrentProgramInfo(cid: String, useZapi: Boolean) =
        dbEpgDataSource.getCurrentProgramStream(cid, Instant.now())
            .switchMap { currentShow ->
                when {
                    currentShow != PowerGuide.INVALID_PROGRAM_INFO -> Observable.just(currentShow)
                    useZapi -> fetchAndCacheByCid(cid).toObservable()
                    else -> Observable.just(currentShow)
                }
            }

    fun getProgramByChannelAndTime(channelId: String, time: Long) =
        dbEpgDataSource.getCurrentProgram(channelId, time)

    fun getProgramInfoAt(cid: String, timestamp: Long) =
        dbEpgDataSource.getCurrentProgramStream(cid, Instant(timestamp)).firstOrError()

}

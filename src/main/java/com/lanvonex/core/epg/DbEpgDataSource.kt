/*
 * Stores EPG programs through the Room-backed EpgDao and hands callers only ProgramInfo,
 * converting every row or row list through EpgConverter. Lookups come back as Single, Observable
 * or Flowable straight from the DAO, while saves and deletes run synchronously on the calling
 * thread. Saving replaces a whole time window for the channels in the batch through one DAO
 * transaction. The per-channel current-program stream turns empty or failed results into
 * PowerGuide.INVALID_PROGRAM_INFO instead of ending in an error.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import java.util.concurrent.TimeUnit
import org.joda.time.Instant
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class DbEpgDataSource(
    private val epgDao: EpgDao,
    private val epgConverter: EpgConverter
) {
    /**
     * Returns the programs of channel cid that start at or after timestamp, in ascending start
     * order as the DAO query sorts them.
     */
    private fun queryProgramsAfter(cid: String, timestamp: Long): Single<List<ProgramInfo>> {
        return epgDao.getAfter(cid, timestamp).map { programEntityList ->
            epgConverter.toProgramInfoList(programEntityList)
        }
    }

    fun getProgramByShowId(showId: Long, cid: String?): Single<ProgramInfo> {
        return if (cid == null) {
            // A null cid fails the Single without querying, because the DAO lookup takes a
            // non-null channel id.
            Single.error(Exception("cid is null"))
        } else {
            // An empty Maybe completes without a value. Throwing in doOnComplete turns that into
            // an error carrying "Empty result" before toSingle handles it.
            epgDao.getByShowIdAndCid(showId, cid)
                .doOnComplete { throw Exception("Empty result") }
                .map { epgEntity -> epgConverter.toProgramInfo(epgEntity) }
                .toSingle()
        }
    }

    fun getFollowingPrograms(programInfo: ProgramInfo): Single<List<ProgramInfo>> {
        // The query uses start >= end, so a program that starts exactly when this one ends is
        // included as the first following program.
        return queryProgramsAfter(programInfo.cid, programInfo.endInMillis)
    }

    /**
     * The DAO picks the row with the latest start at or before time and never checks its end. A
     * time after the channel's last stored program still yields that last program.
     */
    fun getCurrentProgram(channelId: String, time: Long): Single<ProgramInfo> {
        return epgDao.getLatestAt(channelId, time)
            .doOnComplete { throw Exception("Empty result") }
            .map { epgEntity -> epgConverter.toProgramInfo(epgEntity) }
            .toSingle()
    }

    /**
     * Returns false for an empty list without touching the database. Otherwise it returns true
     * when replaceShows inserted at least one row.
     */
    fun saveProgramLists(startTime: Long, endTime: Long, channelProgramLists: List<ChannelProgramList>): Boolean {
        if (channelProgramLists.isEmpty()) {
            return false
        }
        val epgEntities = mutableListOf<EpgEntity>()
        channelProgramLists.forEach {
            epgEntities.addAll(epgConverter.toEntities(it))
        }
        // Only channels present in this batch have their old rows in the window deleted; other
        // channels keep theirs.
        val cids = channelProgramLists.map { it.cid }
        // start and end arrive in seconds, the database stores milliseconds
        return epgDao.replaceShows(
            cids,
            TimeUnit.SECONDS.toMillis(startTime),
            TimeUnit.SECONDS.toMillis(endTime),
            epgEntities
        ).isNotEmpty()
    }

    /**
     * Runs synchronously and returns the overlapping programs ordered by start ascending.
     */
    fun getProgramsInBlock(cids: List<String>, blockStart: Long, blockEnd: Long): List<ProgramInfo> {
        return epgDao.getInBlock(cids, blockStart, blockEnd).map {
            epgConverter.toProgramInfo(it)
        }
    }

    fun getCurrentProgramStream(cid: String, instant: Instant): Observable<ProgramInfo> {
        // Debouncing 500 ms collapses bursts of table invalidations into the latest row list.
        // Taking the first row picks the program starting at a boundary, since the query orders by
        // start descending.
        return epgDao.observeAtTime(cid, instant.millis)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map { entity ->
                entity.firstOrNull()?.let { epgConverter.toProgramInfo(it) } ?: PowerGuide.INVALID_PROGRAM_INFO
            }
            .onErrorReturn {
                // onErrorReturn emits the invalid marker and then completes, so the stream stops
                // updating after an error.
                PowerGuide.INVALID_PROGRAM_INFO
            }
            .distinctUntilChanged()
    }

    fun getProgramsNowStream(instant: Instant): Flowable<List<ProgramInfo>> {
        // This query uses strict bounds, so unlike the per-channel stream, a program starting or
        // ending exactly at instant is not included.
        return epgDao.observeAtTimeAll(instant.millis)
            .map {
                epgConverter.toProgramInfoList(it)
            }
    }

    /**
     * Returns the number of rows the DAO deleted.
     */
    fun deleteProgramsBefore(timestampInMs: Long): Int {
        return epgDao.deleteEndedBefore(timestampInMs)
    }

    /**
     * The entity key joins the program id with the given cid, so the same show saved for two
     * channels becomes two rows.
     */
    fun saveProgram(programInfoDetails: ProgramInfo, cid: String) {
        val entity = epgConverter.toEntity(programInfoDetails, cid)
        epgDao.insert(entity)
    }

    companion object {
        private val TAG = DbEpgDataSource::class.java.simpleName
    }
}

/*
 * Room DAO for the epg table. Its queries find programs by show and channel, by a point in time or
 * by an overlapping time window, and its deletes prune rows by range or by end time. replaceShows
 * runs deleteInRange and then insertAll inside one transaction, so both steps commit or roll back
 * together. Row insertion comes from BaseDao.
 */
package com.lanvonex.core.epg

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lanvonex.core.room.BaseDao
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class EpgDao : BaseDao<EpgEntity>() {

    /**
     * Returns the ids produced by insertAll for newShows; an empty newShows still performs the
     * delete.
     */
    @Transaction
    open fun replaceShows(cids: List<String>, startInMs: Long, endInMs: Long, newShows: List<EpgEntity>): Array<Long> {
        deleteInRange(cids, startInMs, endInMs)
        return insertAll(newShows)
    }

    @Query("SELECT * FROM epg WHERE show_id == :showId AND cid == :cid")
    abstract fun getByShowIdAndCid(showId: Long, cid: String): Maybe<EpgEntity>

    /**
     * A row matches when it overlaps the block with strict bounds. For a block of 100..200, a show
     * of 50..150 matches, but a show of 200..300 does not.
     */
    @Query("SELECT * FROM epg WHERE cid IN(:cids) AND ((start < :blockEnd AND `end` > :blockStart) OR (start < :blockStart AND `end` > :blockEnd)) ORDER BY start ASC")
    abstract fun getInBlock(cids: List<String>, blockStart: Long, blockEnd: Long): List<EpgEntity>

    @Query("SELECT * FROM epg WHERE cid == :cid AND start <= :timeInMs ORDER BY start DESC limit 1")
    abstract fun getLatestAt(cid: String, timeInMs: Long): Maybe<EpgEntity>

    /**
     * Bounds are inclusive, so at a boundary instant both adjoining programs match; the one starting
     * there comes first.
     */
    @Query("SELECT * FROM epg WHERE (cid == :cid AND start <= :timeInMs AND `end` >= :timeInMs) ORDER BY start DESC")
    abstract fun observeAtTime(cid: String, timeInMs: Long): Observable<List<EpgEntity>>

    /**
     * Spans all channels with strict bounds and is unordered.
     */
    @Query("SELECT * FROM epg WHERE (start < :timeInMs AND `end` > :timeInMs)")
    abstract fun observeAtTimeAll(timeInMs: Long): Flowable<List<EpgEntity>>

    @Query("SELECT * FROM epg WHERE cid == :cid AND start >= :endInMillis ORDER BY start ASC")
    abstract fun getAfter(cid: String, endInMillis: Long): Single<List<EpgEntity>>

    @Query("DELETE FROM epg")
    abstract fun deleteAll()

    /**
     * Deletes rows whose start or end lies strictly inside the window. For a window of 100..200, a
     * row of 150..250 is deleted, while a row of 50..300 is kept because neither of its ends falls
     * inside.
     */
    @Query("DELETE FROM epg WHERE (cid IN (:cids) AND ((start > :startInMs AND start < :endInMs) OR (`end` > :startInMs AND `end` < :endInMs)))")
    abstract fun deleteInRange(cids: List<String>, startInMs: Long, endInMs: Long)

    /**
     * Removes rows that ended strictly before the timestamp and returns how many were removed.
     */
    @Query("DELETE FROM epg WHERE `end` < :timestampInMs")
    abstract fun deleteEndedBefore(timestampInMs: Long): Int
}

/*
 * Stores and queries guide programs in the epg table through Room, mapping each EpgEntity to and
 * from one row. Writes go through an insert-or-replace adapter whose bind step turns list fields
 * into JSON text. Reads map each cursor row back through read, which parses that JSON with the
 * matching type token. insert, insertAll, replaceShows and deleteAll each run in a transaction
 * that commits only if no exception escapes.
 */
package com.lanvonex.core.epg

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvonex.core.model.programinfo.ConnectedContent
import com.lanvonex.core.model.programinfo.Person
import com.lanvonex.core.room.RoomRx
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Room's implementation of [EpgDao], written by hand: the list columns are stored as JSON text.
 */
@Suppress("ClassName")
class EpgDao_Impl(private val db: RoomDatabase) : EpgDao() {
    private val gson = Gson()
    /**
     * Gson needs these full generic types to rebuild elements such as Person objects. A plain List
     * class would lose the element type through erasure.
     */
    private val strings = object : TypeToken<List<String>>() {}.type
    private val ints = object : TypeToken<List<Int>>() {}.type
    private val persons = object : TypeToken<List<Person>>() {}.type
    private val contents = object : TypeToken<List<ConnectedContent>>() {}.type

    private val insertion = object : EntityInsertionAdapter<EpgEntity>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `epg` (`id`,`show_id`,`title`,`episode_title`,`cid`," +
            "`category_list`,`category_ids`,`start`,`end`,`description`,`production_year`,`production_country_code`," +
            "`credits`,`is_blackout`,`image_token`,`genres`,`series_recording_eligible`,`recording_eligible`,`series_id`," +
            "`fsk`,`episode`,`season`,`hide_unless_recording`,`continue_watching`,`cast`,`crew`,`replay_until`," +
            "`recording_until`,`youth_protection_required`,`connected_contents`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, e: EpgEntity) {
            // The order of this list must match the column order in the query above, because the
            // value at index i binds to parameter i + 1 (SQLite parameters start at 1). So e.id
            // goes to parameter 1 and the connected-contents JSON to parameter 30.
            val values = listOf(
                e.id, e.showId, e.title, e.episodeTitle, e.cid, json(e.categoryList), json(e.categoryIds), e.startInMillis,
                e.endInMillis, e.description, e.productionYear, e.productionCountryCode, e.creditsJsonString, e.isBlackout,
                e.imageToken, json(e.genresList), e.isDalnoVikEligible, e.isRecordingEligible, e.seriesId, e.fsk, e.episode,
                e.season, e.hideUnlessRecording, e.continueWatching, json(e.cast), json(e.crew), e.replayUntilInMillis,
                e.recordingUntilInMillis, e.isYouthProtectionRequired, json(e.connectedContents),
            )
            values.forEachIndexed { i, v ->
                when (v) {
                    null -> stmt.bindNull(i + 1)
                    is String -> stmt.bindString(i + 1, v)
                    is Boolean -> stmt.bindLong(i + 1, if (v) 1 else 0)
                    else -> stmt.bindLong(i + 1, (v as Number).toLong())
                }
            }
        }
    }

    private val deleteAll = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM epg"
    }

    /**
     * A null list is stored as SQL NULL. An empty list is stored as "[]" and reads back as an
     * empty list, so the two cases stay distinct after a round trip.
     */
    private fun json(value: List<*>?): String? = value?.let { gson.toJson(it) }

    private fun <T> list(c: Cursor, column: String, type: java.lang.reflect.Type): List<T>? {
        val i = c.getColumnIndexOrThrow(column)
        return if (c.isNull(i)) null else gson.fromJson<List<T>>(c.getString(i), type)
    }

    private fun Cursor.str(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
    private fun Cursor.int(column: String): Int? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
    private fun Cursor.bool(column: String): Boolean = long(column) != 0L

    /**
     * Arguments follow the EpgEntity constructor order. A NULL id or cid makes the non-null
     * assertions throw. A NULL series_id becomes 0 and a NULL connected_contents becomes an empty
     * list, because those properties are not nullable.
     */
    private fun read(c: Cursor) = EpgEntity(
        c.str("id")!!, c.long("show_id"), c.str("title"), c.str("episode_title"), c.str("cid")!!,
        list(c, "category_list", strings), list(c, "category_ids", ints), c.long("start"), c.long("end"),
        c.str("description"), c.int("production_year"), c.str("production_country_code"), c.str("credits"),
        c.bool("is_blackout"), c.str("image_token"), list(c, "genres", strings), c.bool("series_recording_eligible"),
        c.bool("recording_eligible"), c.int("series_id") ?: 0, c.str("fsk"), c.int("episode"), c.int("season"),
        c.bool("hide_unless_recording"), c.bool("continue_watching"), list(c, "cast", persons), list(c, "crew", persons),
        c.long("replay_until"), c.long("recording_until"), c.bool("youth_protection_required"),
        list(c, "connected_contents", contents) ?: emptyList(),
    )

    private fun select(sql: String, args: List<Any?>) = RoomRx.query(db, sql, args, ::read)

    /**
     * The assertion rejects a call made from inside a suspending transaction. The returned value
     * is the row id of the inserted or replacing row.
     */
    override fun insert(item: EpgEntity): Long {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val id = insertion.insertAndReturnId(item)
            db.setTransactionSuccessful()
            return id
        } finally {
            db.endTransaction()
        }
    }

    override fun insertAll(items: List<EpgEntity>): Array<Long> {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val ids = insertion.insertAndReturnIdsArrayBox(items)
            db.setTransactionSuccessful()
            return ids
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Runs the base class's replaceShows inside one transaction, so its work is kept only if it
     * returns without throwing.
     */
    override fun replaceShows(cids: List<String>, startInMs: Long, endInMs: Long, newShows: List<EpgEntity>): Array<Long> {
        db.beginTransaction()
        try {
            val ids = super.replaceShows(cids, startInMs, endInMs, newShows)
            db.setTransactionSuccessful()
            return ids
        } finally {
            db.endTransaction()
        }
    }

    override fun getByShowIdAndCid(showId: Long, cid: String): Maybe<EpgEntity> = Maybe.fromCallable {
        // Maybe.fromCallable turns the null from firstOrNull into an empty completion when no row
        // matches.
        select("SELECT * FROM epg WHERE show_id == ? AND cid == ?", listOf(showId, cid)).firstOrNull()
    }

    /**
     * Keeps shows on the given channels that overlap the block. Arguments follow the placeholders:
     * the channel ids, then blockEnd, blockStart, blockStart, blockEnd. For a block from 1000 to
     * 2000, a show from 1500 to 2500 passes the first test. A show starting at 2000 does not,
     * because the comparisons are strict.
     */
    override fun getInBlock(cids: List<String>, blockStart: Long, blockEnd: Long): List<EpgEntity> = select(
        "SELECT * FROM epg WHERE cid IN(${RoomRx.placeholders(cids.size)}) AND ((start < ? AND `end` > ?) OR (start < ? AND `end` > ?)) ORDER BY start ASC",
        cids + listOf(blockEnd, blockStart, blockStart, blockEnd),
    )

    override fun getLatestAt(cid: String, timeInMs: Long): Maybe<EpgEntity> = Maybe.fromCallable {
        select("SELECT * FROM epg WHERE cid == ? AND start <= ? ORDER BY start DESC limit 1", listOf(cid, timeInMs)).firstOrNull()
    }

    override fun observeAtTime(cid: String, timeInMs: Long): Observable<List<EpgEntity>> = RoomRx.observe(db, arrayOf("epg")) {
        // Both bounds are inclusive here, so a show ending exactly at timeInMs still counts.
        // observeAtTimeAll below uses strict bounds instead.
        select("SELECT * FROM epg WHERE (cid == ? AND start <= ? AND `end` >= ?) ORDER BY start DESC", listOf(cid, timeInMs, timeInMs))
    }

    override fun observeAtTimeAll(timeInMs: Long): Flowable<List<EpgEntity>> = RoomRx.observe(db, arrayOf("epg")) {
        select("SELECT * FROM epg WHERE (start < ? AND `end` > ?)", listOf(timeInMs, timeInMs))
    }.toFlowable(BackpressureStrategy.LATEST)

    override fun getAfter(cid: String, endInMillis: Long): Single<List<EpgEntity>> = Single.fromCallable {
        select("SELECT * FROM epg WHERE cid == ? AND start >= ? ORDER BY start ASC", listOf(cid, endInMillis))
    }

    override fun deleteAll() {
        val stmt = deleteAll.acquire()
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            // The shared statement is released in finally, after the transaction ends, so it
            // returns for reuse even when the delete throws.
            deleteAll.release(stmt)
        }
    }

    override fun deleteInRange(cids: List<String>, startInMs: Long, endInMs: Long) {
        // All four comparisons are strict. For the range 1000 to 2000, a show from 1500 to 2500 is
        // deleted because its start lies inside, and one from 500 to 1500 is deleted because its
        // end does. A show from 1000 to 3000 stays.
        RoomRx.update(
            db,
            "DELETE FROM epg WHERE (cid IN (${RoomRx.placeholders(cids.size)}) AND ((start > ? AND start < ?) OR (`end` > ? AND `end` < ?)))",
            cids + listOf(startInMs, endInMs, startInMs, endInMs),
        )
    }

    override fun deleteEndedBefore(timestampInMs: Long): Int = RoomRx.update(db, "DELETE FROM epg WHERE `end` < ?", listOf(timestampInMs))
}

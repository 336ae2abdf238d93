/*
 * Implements the progress DAO by hand over a RoomDatabase. Reads build ProgressEntity lists
 * through RoomRx and are watched on the progress table. Inserts run the replacing insertion
 * adapter inside a transaction, and deletes go through RoomRx.update. Writes are wrapped in
 * Completable.fromAction, so they touch the database only once subscribed.
 */
package progress

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanvonex.core.room.RoomRx
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Room's implementation of [ProgressDao], written by hand.
 */
@Suppress("ClassName")
class ProgressDao_Impl(private val db: RoomDatabase) : ProgressDao() {
    private val insertion = object : EntityInsertionAdapter<ProgressEntity>(db) {
        // Placeholders are bound by 1-based index in this column order: show_id, then
        // progress_position.
        override fun createQuery() = "INSERT OR REPLACE INTO `progress` (`show_id`,`progress_position`) VALUES (?,?)"

        override fun bind(stmt: SupportSQLiteStatement, entity: ProgressEntity) {
            stmt.bindLong(1, entity.showId)
            stmt.bindLong(2, entity.progressPosition)
        }
    }

    private fun select(sql: String, args: List<Any?>) = RoomRx.query(db, sql, args) {
        // Columns are looked up by name, so a missing column throws rather than reading another
        // one.
        ProgressEntity(it.getLong(it.getColumnIndexOrThrow("show_id")), it.getLong(it.getColumnIndexOrThrow("progress_position")))
    }

    /**
     * If block throws, setTransactionSuccessful is skipped, endTransaction rolls the insert back,
     * and the Completable ends with that error.
     */
    private fun write(block: () -> Unit) = Completable.fromAction {
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun delete(sql: String, vararg args: Long) = Completable.fromAction { RoomRx.update(db, sql, args.toList()) }

    override fun observeAll(): Observable<List<ProgressEntity>> =
        RoomRx.observe(db, arrayOf("progress")) { select("SELECT * FROM progress", emptyList()) }

    override fun observeFrom(showId: Long): Observable<List<ProgressEntity>> =
        RoomRx.observe(db, arrayOf("progress")) { select("SELECT * FROM progress WHERE show_id = ?", listOf(showId)) }

    override fun insert(entity: ProgressEntity): Completable = write { insertion.insert(entity) }

    override fun insertAll(entities: List<ProgressEntity>): Completable = write { insertion.insert(entities) }

    override fun delete(showId: Long): Completable = delete("DELETE FROM progress WHERE show_id = ?", showId)

    /**
     * With no ids given, the statement runs with an empty argument list.
     */
    override fun deleteAll(): Completable = delete("DELETE FROM progress")
}

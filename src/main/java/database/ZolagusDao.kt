/*
 * Stores and reads event rows through a SqlDriver with hand-written SQL on the events table; the
 * positional binds and reads depend on that table's column order. Rows are written with
 * insert-or-replace keyed on id, read by a half-open time range, and removed either by time or by
 * expiry.
 */
package database

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Reads and writes the stored events.
 */
class ZolagusDao(private val driver: SqlDriver) {

    fun insert(entity: ZolagusEventEntity) {
        // The binds follow the table's column order. A repeated id replaces the stored row rather
        // than failing.
        driver.execute(null, "INSERT OR REPLACE INTO events VALUES (?, ?, ?, ?, ?, ?)", 6) {
            bindString(0, entity.id)
            bindString(1, entity.name)
            bindLong(2, entity.timestamp)
            bindString(3, entity.params)
            bindLong(4, entity.expiresAt)
            bindString(5, entity.userToken)
        }
    }

    /** Events stored at or after [start] and before [end], oldest first. */
    fun eventsBetween(start: Long, end: Long): List<ZolagusEventEntity> =
        driver.executeQuery(null, "SELECT * FROM events WHERE timestamp >= ? AND timestamp < ? ORDER BY timestamp", ::readAll, 2) {
            // The range is half-open, so consecutive windows such as [0, 100) and [100, 200) never
            // share an event.
            bindLong(0, start)
            bindLong(1, end)
        }.value

    fun deleteBefore(time: Long) {
        // Strictly before, so an event stored at exactly time is kept.
        driver.execute(null, "DELETE FROM events WHERE timestamp < ?", 1) { bindLong(0, time) }
    }

    fun deleteExpired(now: Long) {
        // An event whose expiresAt equals now is kept until a later call.
        driver.execute(null, "DELETE FROM events WHERE expires_at < ?", 1) { bindLong(0, now) }
    }

    /**
     * MIN on an empty table yields one row holding NULL, so this returns null when no events are
     * stored.
     */
    fun oldestTimestamp(): Long? =
        driver.executeQuery(null, "SELECT MIN(timestamp) FROM events", { cursor ->
            QueryResult.Value(if (cursor.next().value) cursor.getLong(0) else null)
        }, 0).value

    private fun readAll(cursor: SqlCursor): QueryResult<List<ZolagusEventEntity>> {
        val rows = mutableListOf<ZolagusEventEntity>()
        while (cursor.next().value) {
            // The non-null asserts rely on the table's NOT NULL columns; only user_token may be
            // null.
            rows += ZolagusEventEntity(
                cursor.getString(0)!!, cursor.getString(1)!!, cursor.getLong(2)!!,
                cursor.getString(3)!!, cursor.getLong(4)!!, cursor.getString(5)
            )
        }
        return QueryResult.Value(rows)
    }
}

package com.lanvonex.core.room

import android.database.Cursor
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import io.reactivex.rxjava3.core.Observable

/**
 * What the DAO implementations share, as Room's generated code would use it: a query with bound
 * arguments read row by row, and a query stream that runs again each time one of its tables changes.
 */
object RoomRx {

    /** "?,?,?" for n arguments of an IN (...) list. */
    fun placeholders(n: Int): String = List(n) { "?" }.joinToString(",")

    /** Runs [sql] with [args] (String, Long/Int/Boolean or null) and maps every row. */
    fun <T> query(db: RoomDatabase, sql: String, args: List<Any?>, row: (Cursor) -> T): List<T> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> statement.bindNull(i + 1)
                is String -> statement.bindString(i + 1, arg)
                is Boolean -> statement.bindLong(i + 1, if (arg) 1 else 0)
                is Number -> statement.bindLong(i + 1, arg.toLong())
                else -> throw IllegalArgumentException("Cannot bind $arg")
            }
        }
        val cursor = db.query(statement)
        try {
            val result = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) result.add(row(cursor))
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /** Emits the query's result on subscription and again after each change of [tables]. */
    fun <T : Any> observe(db: RoomDatabase, tables: Array<String>, read: () -> T): Observable<T> =
        Observable.create { emitter ->
            val observer = object : InvalidationTracker.Observer(tables) {
                override fun onInvalidated(tables: Set<String>) {
                    if (!emitter.isDisposed) emitter.onNext(read())
                }
            }
            db.invalidationTracker.addObserver(observer)
            emitter.setCancellable { db.invalidationTracker.removeObserver(observer) }
            emitter.onNext(read())
        }
}

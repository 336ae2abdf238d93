package com.lanvonex.core.room

import android.database.Cursor
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * What the DAO implementations share, as Room's generated code would use it: a query with bound
 * arguments read row by row, and a query stream that runs again each time one of its tables changes.
 */
object RoomRx {

    /** "?,?,?" for n arguments of an IN (...) list. */
    fun placeholders(n: Int): String = List(n) { "?" }.joinToString(",")

    /** Binds [args] (String, Long/Int/Boolean or null) to the statement's parameters, in order. */
    private fun bind(statement: SupportSQLiteProgram, args: List<Any?>) = args.forEachIndexed { i, arg ->
        when (arg) {
            null -> statement.bindNull(i + 1)
            is String -> statement.bindString(i + 1, arg)
            is Boolean -> statement.bindLong(i + 1, if (arg) 1 else 0)
            is Number -> statement.bindLong(i + 1, arg.toLong())
            else -> throw IllegalArgumentException("Cannot bind $arg")
        }
    }

    /** Runs [sql] with [args] and maps every row. */
    fun <T> query(db: RoomDatabase, sql: String, args: List<Any?>, row: (Cursor) -> T): List<T> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        bind(statement, args)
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

    /** Runs the UPDATE or DELETE [sql] with [args] in a transaction; returns the number of rows changed. */
    fun update(db: RoomDatabase, sql: String, args: List<Any?> = emptyList()): Int {
        val statement = db.compileStatement(sql)
        db.beginTransaction()
        try {
            bind(statement, args)
            val count = statement.executeUpdateDelete()
            db.setTransactionSuccessful()
            return count
        } finally {
            db.endTransaction()
            statement.close()
        }
    }

    /** Emits the query's result on subscription and again after each change of [tables], queried on the database's query executor as Room's own streams are. */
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
        }.subscribeOn(Schedulers.from(db.queryExecutor))
}

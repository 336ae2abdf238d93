/*
 * Runs SQLDelight's queries and statements on an SQLite database opened through SQLiteOpenHelper.
 * It has no schema of its own: onCreate and onUpgrade do nothing, so tables are made by the
 * callers' SQL. Queries bind their values as strings and map rows through the Rows cursor, while
 * statements are compiled, bound by type and run for their changed-row count. Transactions nest
 * through a thread-local chain that follows the platform's nested beginTransaction calls, and
 * query listeners are kept per query key and notified once each.
 */
package database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * A SqlDriver on the platform's SQLite database file [name].
 */
class AndroidSqlDriver(context: Context, name: String) : SqlDriver {

    /**
     * The database opens at construction: writableDatabase creates the file if needed, and version
     * 1 with empty callbacks means no upgrade step runs.
     */
    private val database: SQLiteDatabase = object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) = Unit
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }.writableDatabase
    private val listeners = mutableMapOf<String, MutableSet<Query.Listener>>()
    /**
     * Holds the innermost open transaction of the calling thread; each thread sees its own, or
     * null outside a transaction.
     */
    private val transaction = ThreadLocal<Transaction?>()

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?
    ): QueryResult<R> {
        // The binders fill a 0-based array with one slot per parameter before the SQL runs.
        val args = Arguments(parameters).apply { binders?.invoke(this) }
        // use closes the cursor once the mapper returns, so the mapper must read every row it
        // needs inside the call. Each argument goes as its text form, e.g. a bound Long 5 as "5",
        // and a null stays null in the array.
        return database.rawQuery(sql, args.asStrings()).use { mapper(Rows(it)) }
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?
    ): QueryResult<Long> {
        // Compiled on each call and closed by use afterwards.
        val statement = database.compileStatement(sql)
        return statement.use {
            Arguments(parameters).apply { binders?.invoke(this) }.bindTo(it)
            // executeUpdateDelete gives the number of rows changed, e.g. 1 for an insert of a new
            // row or the count removed by a delete.
            QueryResult.Value(it.executeUpdateDelete().toLong())
        }
    }

    /**
     * Begins a platform transaction and makes the new one this thread's current transaction. The
     * previous one is kept as its enclosing transaction, so endTransaction can restore it.
     */
    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        database.beginTransaction()
        return QueryResult.Value(Transaction(transaction.get()).also { transaction.set(it) })
    }

    override fun currentTransaction(): Transacter.Transaction? = transaction.get()

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
        // getOrPut makes the set on first use of a key, and the set keeps one entry per listener
        // even if it is added twice.
        queryKeys.forEach { listeners.getOrPut(it) { mutableSetOf() } += listener }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
        // Removing a listener for a key that has none does nothing.
        queryKeys.forEach { listeners[it]?.remove(listener) }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        // toSet makes a listener registered under several of the keys run only once, e.g. one
        // listener on "a" and "b" notified for both is called once.
        queryKeys.flatMap { listeners[it].orEmpty() }.toSet().forEach { it.queryResultsChanged() }
    }

    override fun close() = database.close()

    private inner class Transaction(override val enclosingTransaction: Transacter.Transaction?) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            // Marking success before endTransaction lets this level commit; a level ended without
            // it makes the platform roll back the whole outer transaction.
            if (successful) database.setTransactionSuccessful()
            database.endTransaction()
            // Restores the enclosing transaction as current, which is null at the outermost level.
            transaction.set(enclosingTransaction as Transaction?)
            return QueryResult.Unit
        }
    }

    /** Collects bound values; the platform binds them in order. */
    private class Arguments(count: Int) : SqlPreparedStatement {
        /**
         * Sized by the statement's parameter count, so a binder index past it throws.
         */
        private val values = arrayOfNulls<Any>(count)
        override fun bindBytes(index: Int, bytes: ByteArray?) { values[index] = bytes }
        override fun bindLong(index: Int, long: Long?) { values[index] = long }
        override fun bindDouble(index: Int, double: Double?) { values[index] = double }
        override fun bindString(index: Int, string: String?) { values[index] = string }
        /**
         * Booleans are stored as 1L or 0L, which matches how Rows.getBoolean reads them back.
         */
        override fun bindBoolean(index: Int, boolean: Boolean?) { values[index] = boolean?.let { if (it) 1L else 0L } }

        fun asStrings(): Array<String?> = values.map { it?.toString() }.toTypedArray()

        /**
         * SQLite's bind indices start at 1, hence i + 1 for the 0-based slots.
         */
        fun bindTo(program: SQLiteProgram) = values.forEachIndexed { i, value ->
            when (value) {
                null -> program.bindNull(i + 1)
                is Long -> program.bindLong(i + 1, value)
                is Double -> program.bindDouble(i + 1, value)
                is ByteArray -> program.bindBlob(i + 1, value)
                else -> program.bindString(i + 1, value.toString())
            }
        }
    }

    private class Rows(private val cursor: Cursor) : SqlCursor {
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
        /**
         * Each getter checks isNull first, so an SQL NULL comes back as Kotlin null rather than as
         * a default value.
         */
        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)
        /**
         * Only 1 reads as true; 0 or any other number is false, and NULL stays null.
         */
        override fun getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }
    }
}

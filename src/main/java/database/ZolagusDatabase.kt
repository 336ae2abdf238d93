/*
 * Opens the event store on a driver and makes sure its events table exists before any DAO call,
 * since the create statement runs in init. The context-based factory opens an AndroidSqlDriver on
 * the file zolagus_events.db, and the other factory takes any driver.
 */
package database

import app.cash.sqldelight.db.SqlDriver
import context.ContextProvider

/**
 * The event store of a tracker: one events table on [driver].
 */
class ZolagusDatabase private constructor(private val driver: SqlDriver) {

    /**
     * Made once per database and returned by every zolagusDao call.
     */
    private val dao = ZolagusDao(driver)

    init {
        // IF NOT EXISTS lets this run on every construction without touching rows already stored.
        driver.execute(
            null,
            "CREATE TABLE IF NOT EXISTS events (id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, " +
                "timestamp INTEGER NOT NULL, params TEXT NOT NULL, expires_at INTEGER NOT NULL, user_token TEXT)",
            0
        )
    }

    fun zolagusDao(): ZolagusDao = dao

    companion object {
        fun create(driver: SqlDriver) = ZolagusDatabase(driver)

        fun create(contextProvider: ContextProvider) =
            ZolagusDatabase(AndroidSqlDriver(contextProvider.context, "zolagus_events.db"))
    }
}

package com.lanvonex.core.lpvr.offline.metadata

/**
 * Names the database that keeps the offline recordings' metadata.
 */
class DorvaZaDatabaseNameProvider {
    fun getDatabaseName(): String = "dorvaza.db"
}

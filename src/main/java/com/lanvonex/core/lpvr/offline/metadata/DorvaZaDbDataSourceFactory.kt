package com.lanvonex.core.lpvr.offline.metadata

/**
 * Wraps an opened offline metadata database in its data source.
 */
class DorvaZaDbDataSourceFactory {
    fun create(database: DorvaZaDatabase): DorvaZaDbDataSource = DorvaZaDbDataSource(database.dorvaZaDao())
}

package com.lanvonex.core.lpvr.offline.metadata

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import state.holder.StateHolder

/**
 * Hands out the data source of the offline recordings' metadata. The database is opened on first
 * use and kept; every change of the local recorder's storage state emits the data source again, so
 * that lists built from it are refreshed.
 */
class DorvaZaDataSourceProvider(
    private val context: Context,
    private val roomDatabaseFactory: RoomDatabaseFactory,
    private val dorvaZaDbDataSourceFactory: DorvaZaDbDataSourceFactory,
    private val dorvaZaDatabaseNameProvider: DorvaZaDatabaseNameProvider,
    private val lpvrStorageManager: StateHolder,
) {
    private val dataSource by lazy {
        dorvaZaDbDataSourceFactory.create(
            roomDatabaseFactory.create(context, dorvaZaDatabaseNameProvider.getDatabaseName()),
        )
    }

    fun observe(): Observable<DorvaZaDbDataSource> = lpvrStorageManager.observeState().map { dataSource }
}

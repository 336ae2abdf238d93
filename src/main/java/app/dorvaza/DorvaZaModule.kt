/*
 * Supplies the offline-recording dependencies. Three getters return fixed shared holders for cache
 * access, download tracking and storage state. Two factory methods build the data source provider
 * and then the repository on top of it. The repository needs a provider, so
 * createDorvaZaDataSourceProvider has to run before createDorvaZaRepository. Neither factory keeps
 * what it builds, so each call constructs a new instance.
 */
package app.dorvaza

import android.content.Context
import download.DownloadDataSource
import download.DownloadDataSourceHolder
import cache.provider.SimpleCacheHolder
import cache.provider.SimpleCacheProvider
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDatabaseNameProvider
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDbDataSourceFactory
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaRepository
import com.lanvonex.core.lpvr.offline.metadata.RoomDatabaseFactory
import state.holder.EmptyStateHolder
import state.holder.StateHolder

class DorvaZaModule {

    /**
     * Each getter hands back the same shared holder on every call, whichever module instance is
     * asked.
     */
    val offlineStorageAccess: SimpleCacheProvider
        get() = SimpleCacheHolder

    val offlineDownloadTracker: DownloadDataSource
        get() = DownloadDataSourceHolder

    val lpvrStorageManager: StateHolder
        get() = EmptyStateHolder

    /**
     * The lpvrStorageManager parameter shadows the property of the same name, so the provider gets
     * whatever the caller passes rather than EmptyStateHolder.
     */
    fun createDorvaZaDataSourceProvider(
        context: Context,
        roomDatabaseFactory: RoomDatabaseFactory,
        dorvaZaDbDataSourceFactory: DorvaZaDbDataSourceFactory,
        dorvaZaDatabaseNameProvider: DorvaZaDatabaseNameProvider,
        lpvrStorageManager: StateHolder
    ): DorvaZaDataSourceProvider {
        return DorvaZaDataSourceProvider(
            context,
            roomDatabaseFactory,
            dorvaZaDbDataSourceFactory,
            dorvaZaDatabaseNameProvider,
            lpvrStorageManager
        )
    }

    fun createDorvaZaRepository(
        dorvaZaDataSourceProvider: DorvaZaDataSourceProvider,
        dorvaZaFactory: OfflineLocalRecording.OfflineLocalRecordingFactory
    ): DorvaZaRepository {
        return DorvaZaRepository(
            dorvaZaDataSourceProvider,
            dorvaZaFactory
        )
    }
}

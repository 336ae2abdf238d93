package com.lanvonex.core.lpvr.offline.metadata

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import io.reactivex.rxjava3.core.Observable

/**
 * The recordings stored on the device, as models: read again from the metadata database whenever
 * the provider emits its data source (a change of the local recorder's storage state).
 */
class DorvaZaRepository(
    private val dorvaZaDataSourceProvider: DorvaZaDataSourceProvider,
    private val dorvaZaFactory: OfflineLocalRecording.OfflineLocalRecordingFactory,
) {
    fun observeOfflineRecordings(): Observable<List<OfflineLocalRecording>> =
        dorvaZaDataSourceProvider.observe().switchMapSingle { dataSource ->
            dataSource.getAllMetadata().map { entities -> entities.map(dorvaZaFactory::create) }
        }
}

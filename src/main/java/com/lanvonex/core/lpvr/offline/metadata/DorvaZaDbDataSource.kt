/*
 * Each DAO call runs lazily on subscription, so the query runs on whatever scheduler the caller
 * subscribes on.
 */
package com.lanvonex.core.lpvr.offline.metadata

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The offline recordings' metadata in one DorvaZaDatabase: read, and the watch position saved.
 */
class DorvaZaDbDataSource(private val dao: DorvaZaDao) : DorvaZaDataRepository {
    override fun getAllMetadata(): Single<List<DorvaZaEntity>> = Single.fromCallable { dao.getAll() }

    override fun getMetadataForProgram(programId: Long): Single<List<DorvaZaEntity>> =
        Single.fromCallable { dao.getForProgram(programId) }

    /**
     * The updated row count is dropped, so an unknown recording id completes without error.
     */
    fun savePosition(recordingId: Long, positionMs: Long): Completable =
        Completable.fromAction { dao.updatePosition(recordingId, positionMs) }
}

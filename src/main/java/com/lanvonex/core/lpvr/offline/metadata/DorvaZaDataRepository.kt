package com.lanvonex.core.lpvr.offline.metadata

import io.reactivex.rxjava3.core.Single

/**
 * Reads the stored metadata of the recordings downloaded from the local recorder.
 */
interface DorvaZaDataRepository {
    fun getAllMetadata(): Single<List<DorvaZaEntity>>

    fun getMetadataForProgram(programId: Long): Single<List<DorvaZaEntity>>
}

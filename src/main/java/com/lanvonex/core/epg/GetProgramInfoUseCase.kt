/*
 * Thin wrapper that forwards a program id and an optional channel id to the repository.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ProgramInfo
import io.reactivex.rxjava3.core.Single

class GetProgramInfoUseCase(private val epgRepository: EpgRepository) {

    data class Params(val programId: Long, val cid: String?)

    fun loadProgramInfo(params: Params): Single<ProgramInfo> {
        /**
         * useZapi keeps its default of false. A non-null cid therefore checks the database before
         * the network.
         */
        return epgRepository.getProgramInfo(params.programId, params.cid)
    }
}

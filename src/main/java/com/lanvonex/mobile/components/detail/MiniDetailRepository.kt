/*
 * Looks up the program currently on a channel from the EPG repository with useZapi set,
 * subscribing on the io scheduler. DetailsPresenter calls it for live and timeshift playables.
 */
package com.lanvonex.mobile.components.detail

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramInfo
import scheduling.AppSchedulers
import io.reactivex.rxjava3.core.Single

@StabilityInferred(parameters = 0)
class MiniDetailRepository(
    private val epgRepository: EpgRepository,
) {
    fun loadProgramInfo(cid: String): Single<ProgramInfo> {
        return epgRepository.getCurrentProgramInfo(cid, useZapi = true).subscribeOn(AppSchedulers.io())
    }
}

/*
 * Turns teasers into recording-status requests and streams their states from the use case,
 * starting with an empty list. Teasers without a teasableId are dropped. A TV series teaser is
 * kept only if its teasable is a SeriesTeasable.
 */
package com.lanvonex.core.component.hub.teaser.collection

import dalnovik.DalnoVikActiveUseCase as DalnoVikActiveDataSource
import dalnovik.DalnoVikActiveDataModel as DalnoVikActiveInput
import dalnovik.IsDalnoVikActive as DalnoVikState
import com.lanvonex.core.model.SeriesTeasable
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Teaser
import io.reactivex.rxjava3.core.Observable

class TeaserRecordingStatus(
    private val isDalnoVikActiveUseCase: DalnoVikActiveDataSource,
) {
    fun loadStatuses(teasers: List<Teaser>): Observable<List<DalnoVikState>> {
        return isDalnoVikActiveUseCase.observeAll(teasers.mapNotNull { it.toRecordingRequest() })
            .startWithItem(emptyList())
    }

    private fun Teaser.toRecordingRequest(): DalnoVikActiveInput? =
        teasableId?.let { teasableId ->
            if (teasableType == TeasableType.TV_SERIES) {
                (teasable as? SeriesTeasable)?.let {
                    // Series teasers take cid and seriesId from the SeriesTeasable payload.
                    DalnoVikActiveInput(
                        teasableId = teasableId,
                        cid = it.cid,
                        seriesId = it.seriesId
                    )
                }
            } else {
                // Other teaser types take cid and seriesId from programBaseInfo; if it is null,
                // both fields are null.
                DalnoVikActiveInput(
                    teasableId = teasableId,
                    cid = programBaseInfo?.cid,
                    seriesId = programBaseInfo?.seriesId
                )
            }
        }

}

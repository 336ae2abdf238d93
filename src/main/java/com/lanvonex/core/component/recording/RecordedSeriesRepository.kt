/*
 * Holds the latest set of recorded series summaries, starting empty, for subscribers and snapshot
 * reads.
 */
package com.lanvonex.core.component.recording

import com.lanvonex.core.model.SeriesSummaryInfo
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RecordedSeriesRepository {
    val seriesSummaries: BehaviorSubject<Set<SeriesSummaryInfo>> = BehaviorSubject.createDefault(setOf())
}

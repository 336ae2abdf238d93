/*
 * Keeps the latest on-screen progress in a BehaviorSubject seeded with 0, so each new subscriber
 * immediately gets the current value, which starts at 0.0.
 */
package com.lanvonex.core.component.progress.repository

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class OsdProgressRepository {

    private val progressSubject = BehaviorSubject.createDefault(OsdProgress.fromValue(0))

    val progress: Observable<OsdProgress> = progressSubject

    fun setProgress(progress: Int) {
        progressSubject.onNext(OsdProgress.fromValue(progress))
    }
}
